/*
 * End-of-game dialog offering quit, share or new game. onCreate inflates the layout and routes all
 * three buttons' clicks to onClick. onClick closes the dialog and then calls the matching
 * GameActionListener method. Unlike the in-game menu, it plays no click sound.
 */
package com.velrelia.crossword.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.velrelia.crossword.R;
import com.velrelia.crossword.listener.GameActionListener;

public class WonGameDialog extends Dialog implements View.OnClickListener {

    private View newGameButton;
    private View quitButton;
    private View shareButton;
    private GameActionListener listener;

    public WonGameDialog(Context context, GameActionListener listener) {

        super(context);
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        // The dialog is dismissed first, and a click from an unmatched view simply closes it with
        // no callback.
        this.dismiss();
        if (view == quitButton)
            listener.onQuit();
        else if (view == shareButton)
            listener.onShare();
        else if (view == newGameButton)
            listener.onNewGame();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable());

        setContentView(R.layout.dialog_won_game);
        quitButton = findViewById(R.id.btn_quit);
        shareButton = findViewById(R.id.btn_share);
        newGameButton = findViewById(R.id.btn_new_game);
        quitButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        newGameButton.setOnClickListener(this);
    }

}
