/*
 * In-game menu dialog offering solve, back, exit and hint actions. onCreate inflates the layout,
 * finds the four buttons and routes all their clicks to this dialog's onClick. onClick plays a
 * click sound, closes the dialog and forwards the choice to the MenuListener given at
 * construction. SoundManager.init must have run first, or getInstance throws.
 */
package com.velrelia.crossword.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.velrelia.crossword.R;
import com.velrelia.crossword.manager.SoundManager;

public class MenuDialog extends Dialog implements View.OnClickListener {

    private View solveButton;

    private View backButton;

    private View exitButton;

    private View hintButton;

    private MenuListener listener;

    public MenuDialog(Context context, MenuListener listener) {

        super(context);
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        SoundManager.getInstance().playClick();
        // The dialog is dismissed before the listener runs, so a handler that opens another dialog
        // or finishes the activity is not competing with this one.
        this.dismiss();
        // Views are matched by identity, so a click from any other view only closes the dialog.
        if (view == solveButton)
            listener.onSolve();
        else if (view == backButton)
            listener.onBack();
        else if (view == exitButton)
            listener.onExit();
        else if (view == hintButton)
            listener.onHint();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable());

        setContentView(R.layout.dialog_menu);
        solveButton = findViewById(R.id.btn_solve);
        backButton = findViewById(R.id.btn_back);
        exitButton = findViewById(R.id.btn_exit);
        hintButton = findViewById(R.id.btn_hint);

        solveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        hintButton.setOnClickListener(this);
        // This must come after setContentView. It stretches the window to full screen width while
        // keeping its height to the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
