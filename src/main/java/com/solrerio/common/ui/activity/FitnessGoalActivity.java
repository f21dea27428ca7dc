package com.solrerio.common.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.solrerio.common.R;

/**
 * Shows the daily step goal and steps it up or down; getStepGoal gives it to the faces and the steps
 * complication. It is the steps provider's settings screen: each change is kept at once, so it
 * answers RESULT_OK to the complication system.
 */
public class FitnessGoalActivity extends Activity {
    private static final String PREF_STEP_GOAL = "step_goal";
    private static final int DEFAULT_STEP_GOAL = 10000;
    private static final int GOAL_STEP = 500;

    private TextView goalView;

    public static int getStepGoal(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_STEP_GOAL, DEFAULT_STEP_GOAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitness_goal);
        setResult(RESULT_OK);
        goalView = findViewById(R.id.step_goal);
        goalView.setText(String.valueOf(getStepGoal(this)));
        findViewById(R.id.step_goal_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeGoal(-GOAL_STEP);
            }
        });
        findViewById(R.id.step_goal_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeGoal(GOAL_STEP);
            }
        });
    }

    /**
     * The goal never goes below one step of GOAL_STEP.
     */
    private void changeGoal(int delta) {
        int goal = Math.max(GOAL_STEP, getStepGoal(this) + delta);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(PREF_STEP_GOAL, goal).apply();
        goalView.setText(String.valueOf(goal));
    }
}
