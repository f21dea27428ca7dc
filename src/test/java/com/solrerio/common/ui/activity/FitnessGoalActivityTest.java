/*
 * Checks that the step goal shown on screen and the stored goal move together, in steps of 500 and
 * never below 500.
 */
package com.solrerio.common.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.solrerio.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FitnessGoalActivityTest {

    @Test
    public void theGoalSetOnTheScreenIsTheGoalRead() {
        FitnessGoalActivity activity = Robolectric.setupActivity(FitnessGoalActivity.class);
        TextView goal = activity.findViewById(R.id.step_goal);
        assertEquals("10000", goal.getText().toString());

        // Two plus taps take 10000 to 11000, so each tap adds 500.
        activity.findViewById(R.id.step_goal_plus).performClick();
        activity.findViewById(R.id.step_goal_plus).performClick();
        assertEquals("11000", goal.getText().toString());
        assertEquals(11000, FitnessGoalActivity.getStepGoal(activity));

        // Thirty minus taps would subtract 15000 from 11000, giving −4000, but the goal stops at
        // 500, which is therefore its floor.
        for (int i = 0; i < 30; i++) activity.findViewById(R.id.step_goal_minus).performClick();
        assertEquals(500, FitnessGoalActivity.getStepGoal(activity));
    }
}
