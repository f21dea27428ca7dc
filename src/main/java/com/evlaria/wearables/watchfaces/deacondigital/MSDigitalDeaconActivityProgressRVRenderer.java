/*
 * Draws a ring of up to 100 tick quads showing activity-goal progress, one tick per percent, each
 * 3.6 degrees apart, with extra ticks over 100 percent drawn in a second colour. setValue stores
 * the ranged value and posts a start message to InfoHandler, which asks the retriever for the
 * provider of complication slot 3 and schedules one delayed retry. The callback sets the trainer
 * and activity flags, and initComplication then takes goalPercent from one of three sources: the
 * trainer content provider's largest goal points, a background step count, or the ranged value
 * scaled to 0–1. When trainer rows exist and agree with the ranged value, getValuesFromDB reads
 * per-row intensities, splits them at 100, resamples them to one value per tick and stores them in
 * tickIntensityValues. draw reads goalPercent, the tick counts, the flags and those intensities,
 * all of which the callbacks write.
 */
package com.evlaria.wearables.watchfaces.deacondigital;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.complications.ProviderInfoRetriever;
import android.util.Log;

import com.solrerio.common.complication.renderer.BaseRangedValueRenderer;
import com.solrerio.common.data.WearableDataProvider;
import com.solrerio.engine.MathUtilities;
import com.solrerio.engine.MatrixBuilder;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.evlaria.wearables.watchfaces.dagger.SharedMSProgramComponent;
import com.evlaria.wearables.watchfaces.util.MSUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Executors;

public class MSDigitalDeaconActivityProgressRVRenderer extends BaseRangedValueRenderer {
    private static final String TAG = "MSDDActivityRenderer";
    private static boolean isDebug = false;
    /**
     * Static, so all instances share one retriever; each constructor replaces it, and
     * releaseProviderInfo releases whichever one is current.
     */
    private static ProviderInfoRetriever providerInfoRetriever;

    /**
     * Both tint arrays start empty and are passed as they are to the tint program until
     * setActivityProgressColors supplies real colours.
     */
    private static float[] beforeGoalAchievedCol = new float[0];
    private static float[] afterGoalAchievedCol = new float[0];


    TexturedTintProgram texturedTintProgram;

    private final String mCommonAssetsPath = "common/";

    private Model progressTickModel;
    private float previousGoalValue = 0;
    private float activityProgress = 0;
    /**
     * A step count equal to this gives 100 percent; 2500 steps gives 25.
     */
    private final int STEP_GOAL = 10000;

    /**
     * Final per-tick intensities, over-100 values first and under-100 values after, so tick i
     * reads index i - 1 in drawProgressChart.
     */
    private ArrayList<Float> tickIntensityValues = new ArrayList();
    /**
     * Resampled per-tick values for each bucket; they are filled by inserting at index i, so they
     * must be empty before setIntensityValues runs.
     */
    private ArrayList<Float> tickIntensityLessThan100 = new ArrayList();
    private ArrayList<Float> tickIntensityMoreThan100 = new ArrayList();

    /**
     * Raw intensities copied from the database before resampling into ticks.
     */
    private ArrayList<Float> intLessThan100 = new ArrayList();
    private ArrayList<Float> intMoreThan100 = new ArrayList();

    /**
     * RGBA grey used for the ticks not yet reached.
     */
    private float[] emptyTickColor = {0.4f, 0.4f, 0.4f, 0.7f};

    private Context mContext;

    /**
     * Divisor for tick height scaling; it is set to 1 when the intensity list is empty.
     */
    private float curMaxIntensity = 0;
    private final float TICK_WIDTH = 0.025f;

    private final float DEFAULT_TICK_HEIGHT = 0.10f;
    private final float MINIMUM_TICK_HEIGHT = 0.03f;
    /**
     * A tick's height is SCALE_FACTOR times its intensity over curMaxIntensity, with
     * MINIMUM_TICK_HEIGHT as the floor.
     */
    private final float SCALE_FACTOR = 0.19f;

    private int ticks = 0;
    /**
     * activityProgress is still 0 here, so goalPercent starts at 0, and orig100Ticks starts at 100
     * because over100Ticks is 0.
     */
    private float goalPercent = activityProgress * 100;
    private int over100Ticks = 0;
    private int orig100Ticks = 100 - over100Ticks;
    /**
     * Content URI queried by initComplication and getValuesFromDB, each time through a fresh
     * unstable client that is closed afterwards.
     */
    private Uri TABLE_NAME = Uri.parse("content://com.evlaria.wearables.trainer.database.TrainerContentProvider.ExerciseProvider/watch_face");
    private final String[] mProjection = {"watch_face_gained_points", "watch_face_goal_points"};
    private final String[] mCountMatrix = {"watch_face_id"};

    /**
     * The flags below are written by the provider callback and initComplication and read by draw
     * to choose the tick heights and the drawing path.
     */
    private boolean isTrainerComplicationSet = false;
    private boolean isWatchFaceActivityComplicationSet = false;
    private boolean dbHasData = false;
    private boolean providerInfoRetrievalFailed = false;
    private boolean percentageMismatch = false;
    /**
     * Identifies the watch face service whose slot 3 provider is looked up.
     */
    private ComponentName vaporComponentName;

    //Handler for scheduling delayed update of rv.
    public final Handler infoHandler = new InfoHandler();

    //Matrix for tick transforms
    private MatrixBuilder mb = new MatrixBuilder();

    /**
     * Only stores the range and restarts the provider lookup; removing pending messages first
     * leaves at most one start in the queue. goalPercent is recomputed later, when the callback
     * runs initComplication.
     */
    @Override
    public void setValue(float setValueVal, float setValueMin, float setValueMax) {
        this.setValueVal = setValueVal;
        this.setValueMin = setValueMin;
        this.setValueMax = setValueMax;
        Log.i(TAG, "Goal Values: Val: " + setValueVal + " min: " + setValueMin + " max:" + setValueMax);

        infoHandler.removeMessages(InfoHandler.MSG_START);
        infoHandler.removeMessages(InfoHandler.MSG_DELAY_AND_RESET);
        infoHandler.sendMessage(infoHandler.obtainMessage(InfoHandler.MSG_START));
    }

    private float setValueVal = 0, setValueMin = 0, setValueMax = 0;

    public MSDigitalDeaconActivityProgressRVRenderer(final Context context) {
        // texturedTintProgram is never assigned in this class, so draw relies on this injection
        // having set it.
        SharedMSProgramComponent.getComponent().inject(this);
        mContext = context;
        Log.i(TAG,"onCreate");

        //Get tick model
        progressTickModel = ModelLoader.createUnitQuadModel(mCommonAssetsPath + "single_tick_filled.png");
        tickIntensityValues.clear();
        tickIntensityLessThan100.clear();
        tickIntensityMoreThan100.clear();

        intLessThan100.clear();
        intMoreThan100.clear();

        //Setup retriever for provider data
        providerInfoRetriever = new ProviderInfoRetriever(mContext, Executors.newCachedThreadPool());
        // init must come before retrieveProviderInfo; InfoHandler repeats the release and init
        // pair when it retries.
        providerInfoRetriever.init();
        vaporComponentName = new ComponentName(mContext, MSDigitalDeaconWatchFaceService.class);
    }

    /**
     * Releases the shared retriever; any exception, including a null one when no renderer has been
     * built, is only logged.
     */
    public static void releaseProviderInfo() {
        try {
            providerInfoRetriever.release();
        } catch (Exception e) {
            Log.e(TAG, "Provider Release error: " + e);
        }
    }

    /**
     * Static, so the colours apply to every instance; the arrays are stored by reference.
     */
    public static void setActivityProgressColors(float[] beforeGoal, float[] afterGoal) {
        beforeGoalAchievedCol = beforeGoal;
        afterGoalAchievedCol = afterGoal;
    }

    /**
     * Sets goalPercent and the two tick counts from one of three sources, chosen by whether the
     * trainer package is installed, its complication is set, and its table has rows.
     */
    private void initComplication() {
        if (isTrainerComplicationSet)  {
            // A quick row count decides dbHasData; if the query throws (for example when the
            // client is null), dbHasData keeps its previous value.
            ContentProviderClient mClient = mContext.getContentResolver().acquireUnstableContentProviderClient(TABLE_NAME);
            Cursor cursor = null;

            try {
                cursor = mClient.query(TABLE_NAME, mCountMatrix, null, null, null);

                if (cursor.getCount() > 0) {
                    dbHasData = true;
                } else {
                    dbHasData = false;
                }

                cursor.close();
            } catch(Exception e) {
            }
            try {
                mClient.close();
            } catch(Exception e) {
            }
        }

        // Trainer path with data: goalPercent is the largest goal points value, truncated by
        // getInt, and is then compared with the ranged value to set percentageMismatch.
        if (MSUtil.isPackagePresent("com.solrerio.wearables.ms.trainer", mContext) && isTrainerComplicationSet && dbHasData) {
            final String[] aggregatedProjection = new String[]{"MAX(watch_face_goal_points)"};
            Cursor cursor = null;
            ContentProviderClient mClient = mContext.getContentResolver().acquireUnstableContentProviderClient(TABLE_NAME);
            try {
                cursor = mClient.query(TABLE_NAME, aggregatedProjection, null, null, null);

                cursor.moveToFirst();

                goalPercent = cursor.getInt(0);

                //Reset goal percent if it is Nan or < 0
                if (goalPercent < 0 || Float.isNaN(goalPercent)) {
                    goalPercent = 0;
                }

                checkForPercentageMismatch((int)goalPercent);

                Log.i(TAG, "Goal: " + goalPercent + " PercentageMismatch: " + percentageMismatch);
                cursor.close();
            } catch(Exception e) {
                // On any failure the goal becomes 0, and the mismatch check still runs so the flag
                // matches that 0.
                goalPercent = 0;
                checkForPercentageMismatch((int)goalPercent);
            }

            try {
                mClient.close();
            } catch(Exception e) {
            }
        } else if (MSUtil.isPackagePresent("com.solrerio.wearables.ms.trainer", mContext) && isTrainerComplicationSet && !dbHasData) {
            //Start Async task to retrieve the step count
            percentageMismatch = false;
            try {
                // The step count arrives later in onPostExecute, so the tick counts computed below
                // in this call still use the previous goalPercent.
                new GetStepCount().execute();
            } catch(Exception e) {
            }
        } else {
            //Otherwise update from Provider Info
            percentageMismatch = false;
            if (isDebug) Log.d(TAG, "Values retrieved from provider: Val: " + setValueVal + " min: " + setValueMin + " max: " + setValueMax);

            // goalPercent is the scaled ranged value times 100, with NaN reset to 0.
            activityProgress = MathUtilities.scaleValueToOtherRange(setValueVal, setValueMin, setValueMax, 0f, 1f);

            goalPercent = activityProgress*100;

            if (isDebug) Log.d(TAG, "Goal: " + goalPercent + " ActProg: " + activityProgress);

            //Reset goal percent if it is NaN
            if (Float.valueOf(goalPercent).isNaN()) {
                goalPercent = 0;
            }
            if (isDebug) Log.d(TAG, "Goal: " + goalPercent + " ActProg: " + activityProgress);
        }

        // The animation state is only updated when the database and ranged percentages agree or no
        // database goal was read.
        if (!percentageMismatch) {
            checkForGoalToAnimate();
        }

        // goalPercent 130 gives 30 over-100 ticks and 70 original ticks; 250 gives 150, which is
        // capped to 100, and 100 - 150 = -50, which is raised to 0.
        if(goalPercent > 100) {
            over100Ticks = (int) (goalPercent - 100);
        } else {
            over100Ticks = 0;
        }

        if(goalPercent > 100) {
            orig100Ticks = 100 - over100Ticks;
        } else {
            orig100Ticks = (int) goalPercent;
        }

        if (orig100Ticks < 0) {
            orig100Ticks = 0;
        }

        if (over100Ticks > 100) {
            over100Ticks = 100;
        }

        if (isDebug) Log.d(TAG, "over100: " + over100Ticks + " orig100: " + orig100Ticks);

        // Intensities are loaded only on the trainer path with data and no mismatch; other paths
        // draw ticks at the default height.
        if (MSUtil.isPackagePresent("com.solrerio.wearables.ms.trainer", mContext) && isTrainerComplicationSet && dbHasData && !percentageMismatch) {
            getValuesFromDB();
        }
    }

    /**
     * A null first list clears the final intensities and returns at once, leaving the per-bucket
     * lists untouched.
     */
    public void setIntensityValues(ArrayList<Float> valuesLessThan100, ArrayList<Float> valuesMoreThan100) {
        int i;

        if (valuesLessThan100 == null) {
            tickIntensityValues.clear();
            return;
        }

        try {
            intLessThan100.clear();
            intMoreThan100.clear();
        } catch(Exception e) {
            if (isDebug) Log.d(TAG,"Arraylists do not exist" + e);
        }

        // Recomputes the tick split from the current goalPercent with the same clamps as
        // initComplication, so this method can run alone.
        if(goalPercent > 100) {
            over100Ticks = (int) goalPercent - 100;
        } else {
            over100Ticks = 0;
        }

        if(goalPercent > 100) {
            orig100Ticks = 100 - over100Ticks;
        } else {
            orig100Ticks = (int) goalPercent;
        }

        if (orig100Ticks < 0) {
            orig100Ticks = 0;
        }

        if (over100Ticks > 100) {
            over100Ticks = 100;
        }

        if (isDebug) Log.d(TAG, "over100: " + over100Ticks + " orig100: " + orig100Ticks);

        // orig100Ticks has just been clamped to at least 0, so the under-100 values are always
        // copied; the over-100 values are copied only when there are over-100 ticks.
        if (orig100Ticks >= 0) {
            addIntensityValues(intLessThan100, valuesLessThan100);
        }
        if (over100Ticks > 0) {
            addIntensityValues(intMoreThan100, valuesMoreThan100);
        }

        //If debug get intemediate values
        if (isDebug) {
            for (i = 0; i < intLessThan100.size(); i++) {
                Log.d(TAG,"Initial LessThan Values: i: " + i + " = " + intLessThan100.get(i));
            }
        }

        if (isDebug) {
            for (i = 0; i < intMoreThan100.size(); i++) {
                Log.d(TAG,"Final MoreThan Values: i: " + i + " = " + intMoreThan100.get(i));
            }
        }

        //Run average calculations for both less than 100 and more than 100 values
        if (orig100Ticks >= 0) {
            if (intLessThan100.size() >= orig100Ticks) {
                calculateAverageValues(intLessThan100, orig100Ticks, tickIntensityLessThan100);
            } else {
                calculateIntermediateTicks(intLessThan100, orig100Ticks, tickIntensityLessThan100);
            }
        }

        if (over100Ticks > 0) {
            if (intMoreThan100.size() >= over100Ticks) {
                calculateAverageValues(intMoreThan100, over100Ticks, tickIntensityMoreThan100);
            } else {
                calculateIntermediateTicks(intMoreThan100, over100Ticks, tickIntensityMoreThan100);
            }
        }

        tickIntensityValues.clear();

        if (isDebug) {
            for (i = 0; i < tickIntensityMoreThan100.size(); i++) {
                Log.d(TAG, "Final MoreThan Values: i: " + i + " = " + tickIntensityMoreThan100.get(i));
            }
        }

        if (isDebug) {
            for (i = 0; i < tickIntensityLessThan100.size(); i++) {
                Log.d(TAG, "Final LessThan Values: i: " + i + " = " + tickIntensityLessThan100.get(i));
            }
        }

        // Over-100 values go first because drawProgressChart gives ticks 1 to over100Ticks the
        // after-goal colour.
        tickIntensityValues.addAll(0, tickIntensityMoreThan100);

        // Inserting at over100Ticks throws when the over-100 list is shorter; with an empty list
        // and 30 over-100 ticks, 30 zeros are put in front, so the under-100 values start at index
        // 30.
        try {
            tickIntensityValues.addAll(over100Ticks, tickIntensityLessThan100);
        } catch(Exception e) {
            if (isDebug) Log.d(TAG, "More than 100 values not filled properly:" + e);
            if (tickIntensityValues.size() < over100Ticks) {
                for (i = 0; i < over100Ticks; i++) {
                    tickIntensityValues.add(i, 0f);
                }
                tickIntensityValues.addAll(over100Ticks, tickIntensityLessThan100);
            }
        }

        if (isDebug) {
            for (i = 0; i < tickIntensityValues.size(); i++) {
                Log.d(TAG, "Final Values: i: " + i + " = " + tickIntensityValues.get(i));
            }
        }

        try {
            // Collections.max throws on an empty list, and 1 keeps the later division defined.
            curMaxIntensity = Collections.max(tickIntensityValues);
        } catch(Exception e) {
            curMaxIntensity = 1;
        }

        if (isDebug) Log.d(TAG, "Max Int: " + curMaxIntensity);
    }

    /**
     * Both branches append the source after any existing entries; a null source throws and leaves
     * the target unchanged.
     */
    private void addIntensityValues(ArrayList<Float> intTargetArray, ArrayList<Float> intSourceArray) {
        try {
            if (intTargetArray.isEmpty()) {
                intTargetArray.addAll(0, intSourceArray);
            } else {
                intTargetArray.addAll(intTargetArray.size(), intSourceArray);
            }
        } catch(Exception e) {
            if (isDebug) Log.d(TAG, "Error adding values: " + e);
        }
    }

    /**
     * Splits valueArray into tickCount runs of size / tickCount values and averages each one;
     * leftovers at the end are dropped, so 10 values over 3 ticks average indices 0–2, 3–5 and 6–8
     * and skip index 9.
     */
    private void calculateAverageValues(ArrayList<Float> valueArray, int tickCount, ArrayList<Float> averageList) {
        if (valueArray.size() == 0) {
            return;
        }
        if (tickCount == 0) {
            return;
        }

        int i,j;
        float sum = 0;
        int valsPerTick = 0, startIndex = 0,  endIndex = 0;

        try {
            // tickCount is already known to be non-zero, and the caller only comes here when size
            // is at least tickCount, so valsPerTick is at least 1.
            valsPerTick = valueArray.size() / tickCount;
        } catch(Exception e) {
        }

        //Calculate average values
        try {
            for(i=0;i<tickCount;i++) {
                ArrayList tempList = new ArrayList(valueArray.subList(startIndex, valsPerTick * (i + 1)));

                sum = 0;

                for(j=0;j<valsPerTick;j++) {
                    sum += (Float) tempList.get(j);
                }
                averageList.add(i, sum/valsPerTick);
                startIndex +=valsPerTick;
            }
        } catch(Exception e) {
            if (isDebug) Log.d(TAG,"Error generating lists: " + e);
            // On failure tickCount zeros are inserted at the front, ahead of any averages already
            // added.
            for (i=0; i < tickCount; i++) {
                averageList.add(i, 0f);
            }
        }

        if(isDebug) {
            for (i = 0; i < averageList.size(); ++i)
            {
                Log.d(TAG, "Average Values: i: " + i + " = " + averageList.get(i));
            }
        }
    }

    /**
     * Stretches fewer values into tickCount ticks by stepping linearly from each value toward the
     * next; values 10 and 6 over 4 ticks give 10, 8, 6 and then one extra step, 4.
     */
    private void calculateIntermediateTicks(ArrayList<Float> valueArray, int tickCount, ArrayList<Float> resultList) {
        if (valueArray.size() == 0) {
            return;
        }
        if (tickCount == 0) {
            return;
        }

        int i,j, intermediateCount = 0, tickIndex = 1 ;
        float decrement = 0;

        try {
            // The caller only comes here when size is below tickCount, so each gap gets at least
            // one step.
            intermediateCount = tickCount / valueArray.size();

            for (i = 1; i < valueArray.size(); i++) {
                j = 1;

                resultList.add(tickIndex-1, valueArray.get(i-1));
                decrement = (valueArray.get(i-1) - valueArray.get(i))/intermediateCount;

                while(j<=intermediateCount) {
                    resultList.add(tickIndex + j - 1, (valueArray.get(i - 1) - ((float) j) * decrement));
                    j++;
                }
                tickIndex += intermediateCount;
            }

            try {
                // When tickCount is not a multiple of the value count, the last entry keeps
                // falling by the last decrement until the list is long enough; with a single value
                // the loop above adds nothing, so the tail read fails and every tick becomes 0.
                if (resultList.size() < tickCount) {
                    //Add the rest of the values
                    j = 1;
                    for (i = resultList.size(); i < tickCount; i++) {
                        resultList.add(resultList.get(resultList.size() - 1) - ((float) j) * decrement);
                        j++;
                    }
                }
            } catch(Exception e) {
                if (isDebug) Log.d(TAG, "Error appending values:" + e);
                for (i = resultList.size(); i < tickCount; i++) {
                    resultList.add(0f);
                }
            }
        } catch(Exception e) {
            if (isDebug) Log.d(TAG, "Error in adding intermediate ticks: " + e);
            for (i = 0; i < tickCount; i++) {
                resultList.add(i, 0f);
            }
        }
    }

    /**
     * Runs only when one of the two complications is set; exactly one of the two setVaporAnimState
     * calls runs, split at 100 percent.
     */
    private void checkForGoalToAnimate(){
        if (isTrainerComplicationSet || isWatchFaceActivityComplicationSet) {
            if (isDebug) Log.d(TAG, "checkForGoalToAnimate: Goal Percentage: " + goalPercent);
            if(goalPercent < 100) {
                //Start vapor
                MSUtil.setVaporAnimState(0, true);
            }
            if (goalPercent >= 100) {
                MSUtil.setVaporAnimState(1,false);
            }
        }
    }

    /**
     * Compares the database goal with the whole percent of setValueVal over setValueMax, ignoring
     * setValueMin; 45 of 50 gives 90, so a database goal of 90 clears the flag.
     */
    private void checkForPercentageMismatch(int goalPercentToCompare) {
        int computedGoalPercentage = 0;
        if (isDebug) Log.d(TAG,"setValueVal: " + setValueVal + " setValueMax" + setValueMax);
        // A max of 0 or NaN leaves the computed percent at 0.
        if (setValueMax != 0 && !Float.isNaN(setValueMax)) {
            computedGoalPercentage = (int)((setValueVal/setValueMax)*100);
        }

        if (computedGoalPercentage < 0 || Float.isNaN(computedGoalPercentage)) {
            computedGoalPercentage = 0;
        }

        if (isDebug) Log.d(TAG,"goalValueFromDB: " + goalPercentToCompare + " goalValueFromProvider: " + computedGoalPercentage);

        if (goalPercentToCompare != computedGoalPercentage) {
            percentageMismatch = true;
        } else {
            percentageMismatch = false;
        }
    }

    /**
     * Grey ticks fill indices goalPercent to 99, at the angles drawProgressChart leaves empty;
     * goal 40 fills ticks 0–39 and greys 40–99, and nothing is drawn at or above 100.
     */
    private void drawEmptyTicks(){

        //Draw ticks for empty area
        for(int i=(int) goalPercent; i < 100; i++) {
            mb.setIdentity()
                    .setTranslate(0, 2.0f - DEFAULT_TICK_HEIGHT /2, 0)
                    .setRotateZ(i * -3.6f)
                    .setScale(TICK_WIDTH, DEFAULT_TICK_HEIGHT, 1.0f)
                    .build();

            texturedTintProgram.draw(
                    progressTickModel,
                    mb.getMatrix(),
                    emptyTickColor
            );
        }
    }

    /**
     * Draws min(goalPercent, 100) ticks clockwise from the top index, using per-tick intensity
     * heights only in trainer mode with agreeing data.
     */
    private void drawProgressChart(){
        //Number of ticks to draw, capped at 100
        if (goalPercent < 100) {
            ticks = (int) goalPercent;
        } else {
            ticks = 100;
        }

        // Pads the shared intensity list with zeros so get(i - 1) stays in range; the padding
        // stays in the list afterwards.
        if (tickIntensityValues.size() < ticks) {
            for (int i=tickIntensityValues.size();i < ticks; i++) {
                tickIntensityValues.add(i, 0f);
            }
        }

        for(int i=1; i <= ticks; i++) {
            //Base tick size
            float height = DEFAULT_TICK_HEIGHT;

            //If in trainer mode and there is no percentage mismatch
            if (isTrainerComplicationSet && dbHasData && !percentageMismatch) {
                // A max of 0 would make every height infinite or NaN, so scaling is skipped and
                // the default height is kept.
                if (!tickIntensityValues.isEmpty() && curMaxIntensity != 0) {
                    try {
                        //Tick height scaled relative to the maximum intensity
                        float intensityTickHeight = SCALE_FACTOR * tickIntensityValues.get(i - 1) / curMaxIntensity;

                        //Set minimum cutoff for height
                        if (intensityTickHeight < MINIMUM_TICK_HEIGHT) {
                            intensityTickHeight = MINIMUM_TICK_HEIGHT;
                        }
                        height = intensityTickHeight;
                    } catch(Exception e) {}
                }
            }

            mb.setIdentity()
                    .setTranslate(0, 2.0f - height/2, 0)
                    .setRotateZ(-(i -1) * 3.6f)
                    .setScale(TICK_WIDTH, height, 1.0f)
                    .build();

            //If over 100 ticks need to be drawn
            if (i <= over100Ticks) {
                    texturedTintProgram.draw(
                            progressTickModel,
                            mb.getMatrix(),
                            afterGoalAchievedCol
                    );
            } else {
                //Draw ticks <= 100
                texturedTintProgram.draw(
                        progressTickModel,
                        mb.getMatrix(),
                        beforeGoalAchievedCol
                );
            }
        }
    }

    /**
     * Draws goalPercent ticks at the default height; 1.95 equals 2.0 - DEFAULT_TICK_HEIGHT / 2.
     * Ticks past 100 repeat the angles of ticks 1 onward, so goal 130 draws the full ring and then
     * 30 after-goal ticks over its first 30.
     */
    private void drawFallbackProgress(){
        for (int i=1; i <= goalPercent; i++) {

            mb.setIdentity()
                    .setTranslate(0, 1.95f, 0)
                    .setRotateZ(-(float) (i - 1) * 3.6f)
                    .setScale(TICK_WIDTH, DEFAULT_TICK_HEIGHT, 1.0f)
                    .build();

            if(i<=100) {
                texturedTintProgram.draw(
                        progressTickModel,
                        mb.getMatrix(),
                        beforeGoalAchievedCol
                );
            } else if(i>100) {
                texturedTintProgram.draw(
                        progressTickModel,
                        mb.getMatrix(),
                        afterGoalAchievedCol
                );
            }
        }
    }

    /**
     * Reads gained points and goal points for every row and splits the rows at a goal of 100; work
     * is skipped when goalPercent equals the goal of the last successful load, so the stored
     * intensities are reused.
     */
    private void getValuesFromDB() {
        int i = 0;
        ContentProviderClient mClient = mContext.getContentResolver().acquireUnstableContentProviderClient(TABLE_NAME);
        Cursor cursor = null;

        try {
            cursor = mClient.query(TABLE_NAME, mProjection, null, null, null);

            try {
                cursor.moveToFirst();
            } catch(Exception e) {
                if (isDebug) Log.d(TAG,"DB returned null." + e);
            }

            if (previousGoalValue != goalPercent) {
                // All buckets are cleared because the resampling methods insert at index i and
                // expect empty lists.
                tickIntensityValues.clear();
                tickIntensityLessThan100.clear();
                tickIntensityMoreThan100.clear();

                intLessThan100.clear();
                intMoreThan100.clear();

                ArrayList<Float> intensityValues = new ArrayList();
                ArrayList<Float> intensityValuesAbove100 = new ArrayList();

                int totalRows = cursor.getCount();

                if (totalRows > 0) {
                    cursor.moveToFirst();

                    float value;
                    int watch_face_goal;

                    int arrayIndexPast100 = 0;

                    while (i < totalRows) {
                        try {
                            value = cursor.getFloat(0);

                            //If value is below zero, set it to zero
                            if (value < 0) {
                                // Negative gained points count as 0 so they cannot give negative
                                // tick heights.
                                value = 0;
                            }

                            watch_face_goal = cursor.getInt(1);

                            if (watch_face_goal <= 100) {
                                intensityValues.add(i, value);
                                try {
                                    cursor.moveToNext();
                                } catch(Exception e) {
                                    if (isDebug) Log.d(TAG,"End of rows" + e);
                                }
                            } else if (watch_face_goal > 100) {
                                intensityValuesAbove100.add(arrayIndexPast100, value);
                                try {
                                    cursor.moveToNext();
                                } catch(Exception e) {
                                    if (isDebug) Log.d(TAG,"End of rows" + e);
                                }
                                arrayIndexPast100++;
                            }
                        } catch (Exception e) {
                            // Any read failure stops the loop and keeps the rows read so far.
                            break;
                        }
                        i++;
                    }

                    // Recorded only when rows were read, so an empty table is retried on the next
                    // call.
                    previousGoalValue = goalPercent;

                    if (isDebug) Log.d(TAG, "Retrieval complete: " + intensityValues.size() + " " + intensityValuesAbove100.size());

                    setIntensityValues(intensityValues, intensityValuesAbove100);
                }
            }
            cursor.close();
        } catch(Exception e) {
        }

        try {
            mClient.close();
        } catch(Exception e) {
        }
    }

    /**
     * Fetches the step count on a background thread; onPostExecute runs on the UI thread and only
     * updates goalPercent, the animation state and the tick counts, not the intensities.
     */
    private class GetStepCount extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... voids) {
            return WearableDataProvider.getStepCount(mContext);
        }

        @Override
        protected void onPostExecute(Integer stepCount) {
            if (isDebug) Log.d(TAG, "onPostExec: stepcount: " + stepCount);

            //Reset step count to 0 if < 0
            if (stepCount < 0) {
                stepCount = 0;
            }

            // 12500 steps gives 125, so 25 over-100 ticks and 75 original ticks; 35000 gives 350,
            // which caps over-100 at 100 and original at 0.
            goalPercent = ((float) stepCount / STEP_GOAL) * 100;

            if (isDebug) Log.d(TAG, "Goal: " + goalPercent);

            //Reset goal percent if it is NaN
            if (Float.valueOf(goalPercent).isNaN()) {
                goalPercent = 0;
            }

            Log.i(TAG, "From Fit: Goal: " + goalPercent);

            checkForGoalToAnimate();
            over100Ticks = goalPercent > 100 ? Math.min((int) (goalPercent - 100), 100) : 0;
            orig100Ticks = goalPercent > 100 ? Math.max(100 - (int) (goalPercent - 100), 0) : (int) goalPercent;
        }
    }

    /**
     * Empty ticks are drawn first, then either the progress chart or, once provider lookup has
     * failed, the fallback ticks.
     */
    @Override
    public void draw(boolean active, float[] perspectiveMatrix, float[] cameraMatrix,
                     float[] perspectiveCameraMatrix) {
        //Draw empty tick for incomplete areas
        drawEmptyTicks();

        //Draw the fallback progress if provider info retrieval failed
        if (!providerInfoRetrievalFailed) {
            //Otherwise check for trainer db values and draw it
            drawProgressChart();
        } else {
            drawFallbackProgress();
        }
    }

    /**
     * Created with no Looper argument, so messages are handled on the thread that built the
     * renderer.
     */
    @SuppressWarnings("ResourceType")
    class InfoHandler extends Handler {
        public static final int MSG_START = 101;
        public static final int MSG_DELAY_AND_RESET = 100;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Cancels any pending retry, schedules a single retry in six seconds, then asks
                // for the provider; a callback that arrives first removes that retry.
                case MSG_START:
                    if (isDebug) Log.d(TAG,"In MSG_Start");
                    infoHandler.removeMessages(MSG_DELAY_AND_RESET);

                    if (isDebug) Log.d(TAG, "Debug");

                    infoHandler.sendMessageDelayed(infoHandler.obtainMessage(MSG_DELAY_AND_RESET), 6 * 1000L);

                    //Request provider info for complication id 3
                    providerInfoRetriever.retrieveProviderInfo(
                            providerInfoCallback,
                            vaporComponentName,
                            3
                    );
                    break;
                // The retry does not schedule another, so each start gets at most one reset and
                // request.
                case MSG_DELAY_AND_RESET:
                    try {
                        providerInfoRetriever.release();
                    } catch (Exception e) {
                        Log.e(TAG, "providerInfoRetriever does not exist" + e);
                    }
                    finally {
                        // Runs in finally so the retriever is initialised again even when release
                        // throws.
                        providerInfoRetriever.init();
                        try {
                            providerInfoRetriever.retrieveProviderInfo(
                                    providerInfoCallback,
                                    vaporComponentName,
                                    3
                            );
                        } catch(Exception e) {
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Clears the pending retry and the failure flag, sorts the provider by package text in its
     * icon's string form, and then runs initComplication.
     */
    ProviderInfoRetriever.OnProviderInfoReceivedCallback providerInfoCallback = new ProviderInfoRetriever.OnProviderInfoReceivedCallback() {
        @Override
        public void onProviderInfoReceived(int watchFaceComplicationId, ComplicationProviderInfo complicationProviderInfo) {
            if (isDebug) Log.d(TAG,"In Provider Info");

            infoHandler.removeMessages(InfoHandler.MSG_DELAY_AND_RESET);

            providerInfoRetrievalFailed = false;

            try {
                if (isDebug) Log.d(TAG, "Complication Provider Info: " + complicationProviderInfo.toString());

                // Both flags need the ranged-value type; a null info or icon throws into the outer
                // catch and leaves the flags as they were.
                boolean isTrainerPackage = complicationProviderInfo.providerIcon.toString().contains("com.solrerio.wearables.ms.trainer");
                boolean isWatchfacePackage = (complicationProviderInfo.providerIcon.toString().contains("com.solrerio.wearables.ms") | complicationProviderInfo.providerIcon.toString().contains("com.solrerio.wearables.ms.debug"));

                int type = complicationProviderInfo.complicationType;

                isTrainerComplicationSet = isTrainerPackage && type == ComplicationData.TYPE_RANGED_VALUE;

                // !isTrainerPackage is required because the trainer package name also contains
                // "com.solrerio.wearables.ms", so the trainer provider would otherwise match both
                // checks.
                isWatchFaceActivityComplicationSet = !isTrainerPackage && isWatchfacePackage && type == ComplicationData.TYPE_RANGED_VALUE;

                Log.i(TAG, "TrainerComplication: " + isTrainerComplicationSet + " WatchFaceActivityComplication: " + isWatchFaceActivityComplicationSet);
                try {
                    // Wrapped on its own so the flags set above are kept even when initialisation
                    // throws.
                    initComplication();
                } catch(Exception e) {
                    if (isDebug) Log.d(TAG,"value initialization error: " + e);
                }
            } catch(Exception e) {
                if (isDebug) Log.d(TAG,"complicationProviderInfo is null: " + e);
            }
        }
        // Besides the flag, recomputes goalPercent from the ranged value, but leaves the tick
        // counts and animation state unchanged.
        @Override
        public void onRetrievalFailed() {
            //Fall back to drawing progress from the ranged values
            providerInfoRetrievalFailed = true;
            if (isDebug) Log.d(TAG, "Values retrieved from provider: Val: " + setValueVal + " min: " + setValueMin + " max: " + setValueMax);

            activityProgress = MathUtilities.scaleValueToOtherRange(setValueVal, setValueMin, setValueMax, 0f, 1f);

            goalPercent = activityProgress*100;

            if (isDebug) Log.d(TAG, "Goal: " + goalPercent + " ActProg: " + activityProgress);

            //Reset goal percent if it is NaN
            if (Float.valueOf(goalPercent).isNaN()) {
                goalPercent = 0;
            }
            if (isDebug) Log.d(TAG, "Goal: " + goalPercent + " ActProg: " + activityProgress);
        }
    };
}
