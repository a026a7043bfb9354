/*
 * Start screen: it initialises the shared font, sound, rating, ad and notification managers and
 * lets the player pick difficulty and mode through chooser dialogs. It then starts GameActivity
 * either with a size and mode or with the continue flag. The sound switch writes straight to
 * SoundManager, and the continue button shows only while the game_saved preference is true.
 */
package com.velrelia.crossword;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velrelia.crossword.dialog.ChooserDialog;
import com.velrelia.crossword.manager.FontManager;
import com.velrelia.crossword.manager.InterstitialAdManager;
import com.velrelia.crossword.manager.NotificationScheduler;
import com.velrelia.crossword.manager.RateAppManager;
import com.velrelia.crossword.manager.SoundManager;
import com.velrelia.crossword.util.PreferencesUtil;

import java.util.Arrays;

public class MainActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Sent to GameActivity as the size extra for a new game; it starts at 5.
     */
    int size = 5;
    int mode;
    TextView difficultyText;
    TextView modeText;
    String[] difficultyLabels;
    String[] modeLabels;
    ProgressDialog progressDialog;
    private View continueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FontManager.loadTypeface(this);
        // SoundManager is initialised here, before the getInstance call that sets the sound switch
        // below.
        SoundManager.init(this);
        RateAppManager.init(this);
        InterstitialAdManager.init(this);
        NotificationScheduler.scheduleAlarm(this);

        difficultyLabels = getResources().getStringArray(R.array.difficulty_labels);
        modeLabels = getResources().getStringArray(R.array.mode_labels);
        difficultyText = (TextView) findViewById(R.id.tv_difficulty);
        modeText = (TextView) findViewById(R.id.tv_mode);
        difficultyText.setText(difficultyLabels[0]);
        modeText.setText(modeLabels[0]);
        difficultyText.setOnClickListener(this);
        modeText.setOnClickListener(this);
        CompoundButton soundSwitch = (CompoundButton) findViewById(R.id.sw_sound);
        soundSwitch.setChecked(SoundManager.getInstance().isSoundEnabled());
        soundSwitch.setOnCheckedChangeListener(this);
        findViewById(R.id.btn_new_game).setOnClickListener(this);
        continueButton = findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(this);

        // The loading dialog opens before DismissDialogTask starts, and that task is handed this
        // activity.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.text_loading));
        new DismissDialogTask(this, this).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so after GameActivity's endGame clears the flag, the button is
        // gone when the player returns.
        continueButton.setVisibility(PreferencesUtil.getBoolean(this, "game_saved", false) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        SoundManager.getInstance().playClick();
        if (view == difficultyText) {
            // The label currently shown is passed as the selected choice.
            new ChooserDialog(this, getString(R.string.text_difficulty), Arrays.asList(difficultyLabels),
                    difficultyText.getText().toString(), new DifficultyListener(this)).show();
        } else if (view == modeText) {
            new ChooserDialog(this, getString(R.string.text_mode), Arrays.asList(modeLabels),
                    modeText.getText().toString(), new ModeListener(this)).show();
        } else if (view == continueButton) {
            // Only the continue flag is sent; if nothing can be loaded, GameActivity falls back to
            // a game with size 5 and mode 0.
            startActivity(new Intent(this, GameActivity.class).putExtra("continue", true));
        } else {
            // Any other clicked view, here the new game button, starts a fresh game with the
            // chosen size and mode.
            startActivity(new Intent(this, GameActivity.class).putExtra("size", size).putExtra("mode", mode));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        SoundManager.getInstance().setSoundEnabled(checked);
    }

    // Asks for a rating instead of leaving, until the app is rated or the player declines.
    @Override
    public void onBackPressed() {
        if (PreferencesUtil.getBoolean(this, "app_rated", false))
            super.onBackPressed();
        else
            RateAppManager.getInstance().showRatePrompt(this);
    }
}
