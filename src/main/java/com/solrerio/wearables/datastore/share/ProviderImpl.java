/*
 * Keeps a database of looks, modes and categories, accessed through ORMLite DAOs supplied by
 * BaseDbProvider, and offers create, query, count, update and delete helpers over them that catch
 * SQLException and return a fallback value instead of throwing. One shared instance lives in a
 * static field, and constructing it starts an AsyncTask that seeds default categories off the main
 * thread and then notifies the static InitCallback. Category face counts are kept in step with
 * look rows: creating a look raises its category's count, deleting one lowers it (never below
 * zero), and recountFaces rebuilds every count from queries. Mode rows link to a look by id, and
 * the mode "delete" helpers clear that link and payload rather than removing rows.
 */
package com.solrerio.wearables.datastore.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.solrerio.common.Utils;
import com.solrerio.wearables.R;
import com.solrerio.wearables.common.util.CategoryKeys;
import com.solrerio.wearables.datastore.db.BaseDbProvider;
import com.solrerio.wearables.datastore.db.UpgradeCommand;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.ByteArrayOutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProviderImpl extends BaseDbProvider {
    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Priority given to the back entry; getSortedCategoryData splits on this value, ordering every
     * category above it and appending the back entry last.
     */
    public static final int BACK_CATEGORY_INT = -1;
    public static final String DB_NAME = "dial.db";
    /**
     * Replaced each time a provider is constructed, so isInitRunning reports only on the task of
     * the most recent instance.
     */
    public static InitAsyncTask initAsyncTask;
    /**
     * Shared instance, created lazily by getInstance or swapped in through setInstance.
     */
    public static ProviderImpl dbInstance;

    /**
     * Static and shared by all tasks; it must be set before the init task ends to be notified, and
     * it is called on both completion and cancellation.
     */
    public static InitCallback initCallback;

    /**
     * Seeding starts as soon as the provider exists and runs in the background, so the category
     * table can still be empty right after construction until the task finishes.
     */
    protected ProviderImpl(Context context, String dbName) {
        super(context, dbName);
        initAsyncTask = new InitAsyncTask();
        initAsyncTask.execute();
    }

    /**
     * Returns null rather than an empty list for an empty map; otherwise the entries keep the
     * map's insertion order, e.g. {"a"=1,"b"=2} gives [a=1, b=2], and each one is logged.
     */
    static ArrayList<Map.Entry<String, Integer>> convert2List(LinkedHashMap<String, Integer> map) {
        if (map.isEmpty()) return null;
        ArrayList<Map.Entry<String, Integer>> result = new ArrayList<>(map.entrySet());
        for (Map.Entry<String, Integer> entry : result) {
            Log.d("ProviderImpl", entry.getKey() + "=" + entry.getValue());
        }
        return result;
    }

    /**
     * Only the first call's Context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static ProviderImpl getInstance(Context context) {
        if (dbInstance == null) {
            dbInstance = new ProviderImpl(context, DB_NAME);
        }
        return dbInstance;
    }

    /**
     * False before any provider has been built, and false again once the task's onPostExecute or
     * onCancelled has run.
     */
    public static boolean isInitRunning() {
        return initAsyncTask != null && initAsyncTask.isRunning();
    }


    public static void setInstance(ProviderImpl providerImpl) {
        dbInstance = providerImpl;
    }

    /**
     * These three entity classes are the full set that remakeTables drops and recreates.
     */
    @Override
    protected Class<?>[] getDbEntities() {
        return new Class<?>[]{
                MyLookData.class,
                MyModeData.class,
                CategoryData.class
        };
    }

    /**
     * Supplies no upgrade commands, which fits the single schema version returned below.
     */
    @Override
    protected Map<Integer, UpgradeCommand> getDbUpgrades() {
        return null;
    }

    @Override
    protected int getDbVersion() {
        return 1;
    }

    /**
     * *** ONLY DO for DESTRUCTIVE UPGRADE!!
     */
    public void remakeTables() {
        // Drop runs before create, so all rows in the three tables are lost; if create fails after
        // a successful drop, the tables stay missing.
        try {
            databaseHelper.dropTables(getDbEntities());
            databaseHelper.createTables(getDbEntities());
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
    }

    public void initMyModeData() {
    }

    /**
     * Seeds only when the category table is empty and returns false otherwise. Color categories
     * get their array index as priority, and the back entry gets -1, e.g. three colors give
     * priorities 0, 1, 2 plus back at -1.
     */
    public boolean initCategories() {
        CategoryKeys categoryKeys = CategoryKeys.getInstance(context);
        if (getCategoryCount() > 0) return false;

        int index = 0;

        for (; index < CategoryKeys.COLOR_CATEGORIES.length; index++) {
            createCategoryData(new CategoryData(CategoryKeys.COLOR_CATEGORIES[index], CategoryKeys.getInstance(context).getCategoryName(CategoryKeys.COLOR_CATEGORIES[index]),index));
        }
        createCategoryData(new CategoryData("back_key", CategoryKeys.getInstance(context).getCategoryName("back_key"), BACK_CATEGORY_INT));

        return true;
    }

    public void initMyLookData() {
    }

    /**
     * If the clear fails, the count stays above zero and initCategories inserts nothing, so the
     * old rows remain.
     */
    public void resetCategories() {
        deleteAllCategoryData();
        initCategories();
    }

    /**
     * initMyLookData inserts nothing, so the look table is left empty; category face counts are
     * not changed here, and recountFaces can rebuild them.
     */
    public void resetMyLookData() {
        deleteAllMyLookData();
        initMyLookData();
    }

    /**
     * Rebuilds each category's faceCount from the number of looks stored under its key, using one
     * query and one update per category.
     */
    public void recountFaces() {
        List<CategoryData> categories = getAllCategoryData();
        for (CategoryData category : categories) {
            category.faceCount = getSortedMyLookData(category.categoryKey).size();
            updateCategoryData(category);
        }
    }

    /**
     * Unlinks every mode from its saved look; returns true whatever the individual update results
     * were.
     */
    public boolean clearAllModeMyLookData() {
        List<MyModeData> list = getAllModeData();
        for (MyModeData modeData : list) {
            modeData.savedFaceDbId = 0;
            modeData.savedFaceData = null;
            updateModeData(modeData);
        }
        return true;
    }

    /**
     * A failure in clearTable is reported as false instead of an exception; the two helpers below
     * follow the same pattern.
     */
    public boolean deleteAllCategoryData() {
        try {
            databaseHelper.clearTable(CategoryData.class);
            return true;
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            return false;
        }
    }

    public boolean deleteAllMyLookData() {
        try {
            databaseHelper.clearTable(MyLookData.class);
            return true;
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            return false;
        }
    }

    public boolean deleteAllModeData() {
        try {
            databaseHelper.clearTable(MyModeData.class);
            return true;
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            return false;
        }
    }

    /**
     * Removes no rows: each matching mode has its look id reset to 0 and its look data set to
     * null, then is written back. The return value is the number of matched rows, e.g. 3 matches
     * gives 3; on an exception it returns 0 even if some rows were already updated.
     */
    public int deleteModeDataByQuery(QueryBuilder<MyModeData, Integer> queryBuilder) {
        try {
            Dao<MyModeData, Integer> myModeDao = databaseHelper.getDao(MyModeData.class);
            List<MyModeData> results = queryBuilder.query();
            for (MyModeData data : results) {
                data.savedFaceDbId = 0;
                data.savedFaceData = null;
                myModeDao.update(data);
            }
            return results.size();//returns how many records were cleared.
        } catch (SQLException sqle) {
            Log.e(TAG, "clearModeDataByName failed.\n" + sqle.getLocalizedMessage());
        }
        return 0;

    }

    /**
     * Builds a query on the "My Look DbId" column and hands it to deleteModeDataByQuery, so modes
     * pointing at that look are unlinked but kept.
     */
    public int deleteModeDataByMyLookId(int id) {
        try {
            Dao<MyModeData, Integer> myModeDao = databaseHelper.getDao(MyModeData.class);
            QueryBuilder<MyModeData, Integer> queryBuilder =
                    myModeDao.queryBuilder();
            queryBuilder.where().eq("My Look DbId", id);
            return deleteModeDataByQuery(queryBuilder);
        } catch (SQLException sqle) {
            Log.e(TAG, "deleteModeDataByMyLookId failed.\n" + sqle.getLocalizedMessage());
        }
        return 0;
    }

    /**
     * Null input is rejected before touching the database. After the insert, every category whose
     * key matches the look's categoryKey has its faceCount raised by one, e.g. 4 becomes 5. A
     * create result above 1 is logged but still counts as success.
     */
    public boolean createMyLookData(MyLookData mylook) {
        if (mylook == null) return false;
        try {
            Dao<MyLookData, Integer> myLookDao = databaseHelper.getDao(MyLookData.class);
            int results = myLookDao.create(mylook);
            if (results == 1) {
                //It worked!
                Log.d(TAG, "createMyLookData: " + mylook.toString());
            } else if (results > 0) {
                Log.e(TAG, "createMyLookData saved MORE than one record");
            } else {
                Log.e(TAG, "createMyLookData did NOT create successfully");
                return false;
            }
        } catch (SQLException sqle) {
            Log.e(TAG, "createMyLookData '" + mylook.getDisplayName() + "' failed.\n" + sqle.getLocalizedMessage());
            sqle.printStackTrace();
            return false;
        }
        // Copies the query result into a list owned by this method before updating each category.
        List<CategoryData> categories = new ArrayList<>();
        categories.addAll(getCategoryDataByKey(mylook.categoryKey));
        for (CategoryData category : categories
                ) {
            category.faceCount = category.faceCount + 1;
            updateCategoryData(category);
        }
        return true;
    }

    /**
     * Succeeds when at least one row is created; unlike createMyLookData, it changes no face
     * counts.
     */
    public boolean createCategoryData(CategoryData category) {
        if (category == null) return false;
        try {
            Dao<CategoryData, Integer> categoryDao = databaseHelper.getDao(CategoryData.class);
            int results = categoryDao.create(category);
            if (results == 1) {
                //It worked!
                Log.d(TAG, "createCategoryData " + category.toString());
            } else if (results > 0) {
                Log.e(TAG, "createCategoryData saved MORE than one record");
            } else {
                Log.e(TAG, "createCategoryData did NOT create successfully");
                return false;
            }
        } catch (SQLException sqle) {
            Log.e(TAG, "createCategoryData failed.\n" + sqle.getLocalizedMessage());
            sqle.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean createModeData(MyModeData mode) {
        if (mode == null) return false;
        try {
            Dao<MyModeData, Integer> modeDao = databaseHelper.getDao(MyModeData.class);
            int results = modeDao.create(mode);
            if (results == 1) {
                //It worked!
                Log.d(TAG, "createModeData " + mode.toString());
            } else if (results > 0) {
                Log.e(TAG, "createModeData saved MORE than one record");
            } else {
                Log.e(TAG, "createModeData did NOT create successfully");
                return false;
            }
        } catch (SQLException sqle) {
            Log.e(TAG, "createModeData failed.\n" + sqle.getLocalizedMessage());
            sqle.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Starts from an empty list, so a failure in getDao or queryForAll returns an empty list
     * rather than null.
     */
    public List<CategoryData> getAllCategoryData() {
        List<CategoryData> categoryList = new ArrayList<>();
        try {
            Dao<CategoryData, Integer> catDao = databaseHelper.getDao(CategoryData.class);
            categoryList = catDao.queryForAll();
            if (categoryList!= null && categoryList.size() > 0) {
                Log.d(TAG, "getAllCategoryData = " + categoryList.size());
            }
        } catch (SQLException sqle) {
            Log.e(TAG, "getAllCategoryData failed.\n" + sqle.getLocalizedMessage());
        }
        return categoryList;
    }

    /**
     * Gets a list of sorted MyLook data
     *
     * @return List
     */
    public List<MyLookData> getSortedMyLookData(String categoryKey) {
        try {
            List<MyLookData> lookList = new ArrayList<>();

            Dao<MyLookData, Integer> lookDao = databaseHelper.getDao(MyLookData.class);
            QueryBuilder<MyLookData, Integer> qb = lookDao.queryBuilder();
            qb.where()
                    .eq("Category Key", categoryKey);
            qb.orderBy("Date Created", true);
            lookList.addAll(qb.query());
            return lookList;
        } catch (SQLException sqle) {
            Log.e(TAG, "getSortedSavedFaces failed.\n" + sqle.getLocalizedMessage());
            //noinspection unchecked
            return new ArrayList();
        }
    }

    /**
     * Appends an in-memory back entry after the stored looks; this entry is never saved. Its image
     * is the back_key drawable compressed to PNG bytes, which requires that drawable to be a
     * BitmapDrawable, or the cast throws.
     */
    public List<MyLookData> getSortMyLookDataWithBackButton(String categoryKey) {
        List<MyLookData> list = new ArrayList<>();
        list.addAll(getSortedMyLookData(categoryKey));
        Drawable drawable = context.getDrawable(CategoryKeys.getInstance(context).getCategoryDrawable("back_key"));
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        list.add(new MyLookData(context.getResources().getString(R.string.back_category_name), "back_key", "back_key", null, byteArray));
        return list;
    }

    /**
     * Runs two queries: categories with priority above -1, sorted by face count descending and
     * then by priority ascending, followed by the priority -1 rows. Example: red (p0, 2 faces),
     * blue (p1, 5), green (p2, 5) and back (-1) give blue, green, red, back.
     */
    public List<CategoryData> getSortedCategoryData() {
        List<CategoryData> list = new ArrayList<>();
        try {
            Dao<CategoryData, Integer> catDao = databaseHelper.getDao(CategoryData.class);
            QueryBuilder<CategoryData, Integer> qb = catDao.queryBuilder();
            qb.where().gt("Priority", -1);
            qb.orderBy("Face Count", false);
            qb.orderBy("Priority", true);
            list = qb.query();
            qb = catDao.queryBuilder();
            qb.where().eq("Priority", -1);
            list.addAll(qb.query());
            if (list != null && list.size() > 0) {
                Log.d(TAG, "getSortedCategoryData: " + list);
            }
        } catch (SQLException sqle) {
            Log.e(TAG, "getSortedCategoryData failed.\n" + sqle.getLocalizedMessage());
        }
        return list;
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public List<MyModeData> getAllModeData() {
        List<MyModeData> modeList = null;
        try {
            Dao<MyModeData, Integer> modeDao = databaseHelper.getDao(MyModeData.class);

            modeList = modeDao.queryForAll();
            if (modeList != null && modeList.size() > 0) {
                Log.d(TAG, "getAllModeData = " + modeList.size());
            }
        } catch (SQLException sqle) {
            Log.e(TAG, "getAllModeData failed.\n" + sqle.getLocalizedMessage());
        }
        return modeList;
    }

    /**
     * Also null on failure, so callers must check before iterating.
     */
    public List<MyLookData> getAllMyLookData() {
        List<MyLookData> lookList = null;
        try {
            Dao<MyLookData, Integer> lookDao = databaseHelper.getDao(MyLookData.class);

            lookList = lookDao.queryForAll();
            Log.d(TAG, "getAllMyLookData() = " + lookList.size());
        } catch (SQLException sqle) {
            Log.e(TAG, "getAllMyLookData failed.\n" + sqle.getLocalizedMessage());
        }
        return lookList;
    }

    /**
     * A failure also returns 0, which looks the same as an empty table, and initCategories takes 0
     * as a signal to seed.
     */
    public long getCategoryCount() {
        long count = 0;
        try {
            Dao<CategoryData, Integer> myIngredients = databaseHelper.getDao(CategoryData.class);
            QueryBuilder<CategoryData, Integer> qb = myIngredients.queryBuilder();
            qb.setCountOf(true);
            count = myIngredients.countOf(qb.prepare());// Gets the number of rows in the table.
        } catch (SQLException sqle) {
            Log.e(TAG, "getCategoryCount failed.\n" + sqle.getLocalizedMessage());
        }
        return count;
    }

    /**
     * Counts mode rows, with 0 on failure.
     */
    public long getModesCount() {
        long count = 0;
        try {
            Dao<MyModeData, Integer> modeDao = databaseHelper.getDao(MyModeData.class);
            QueryBuilder<MyModeData, Integer> qb = modeDao.queryBuilder();
            qb.setCountOf(true);
            count = modeDao.countOf(qb.prepare());// Gets the number of rows in the table.
        } catch (SQLException sqle) {
            Log.e(TAG, "getModeCount failed.\n" + sqle.getLocalizedMessage());
        }
        return count;
    }

    /**
     * Counts look rows, with 0 on failure.
     */
    public long getSavedFacesCount() {
        long count = 0;
        try {
            Dao<MyLookData, Integer> lookDao = databaseHelper.getDao(MyLookData.class);
            QueryBuilder<MyLookData, Integer> qb = lookDao.queryBuilder();
            qb.setCountOf(true);
            count = lookDao.countOf(qb.prepare());// Gets the number of rows in the table.
        } catch (SQLException sqle) {
            Log.e(TAG, "getSavedFacesCount failed.\n" + sqle.getLocalizedMessage());
            sqle.printStackTrace();
        }
        return count;
    }

    /**
     * Returns every category with the given key, usually one, or an empty list on failure; the
     * face count helpers loop over all of them.
     */
    public List<CategoryData> getCategoryDataByKey(String key) {
        List<CategoryData> dataList;
        try {
            Dao<CategoryData, Integer> categoryDao = databaseHelper.getDao(CategoryData.class);
            QueryBuilder<CategoryData, Integer> queryBuilder =
                    categoryDao.queryBuilder();
            queryBuilder.where().eq("Category Key", key);
            return queryBuilder.query();
        } catch (SQLException sqle) {
            Log.e(TAG, "getCategoryData failed.\n" + sqle.getLocalizedMessage());
        }
        dataList = new ArrayList<>();
        return dataList;
    }

    /**
     * Matches the "id" column; the query itself runs in getMyModesDataByQuery.
     */
    public List<MyModeData> getMyModesDataById(int id) {
        List<MyModeData> dataList;
        try {
            Dao<MyModeData, Integer> modeDao = databaseHelper.getDao(MyModeData.class);
            QueryBuilder<MyModeData, Integer> queryBuilder =
                    modeDao.queryBuilder();
            queryBuilder.where().eq("id", id);
            return getMyModesDataByQuery(queryBuilder);
        } catch (SQLException sqle) {
            Log.e(TAG, "getMyModesData with id '" + id + "' failed.\n" + sqle.getLocalizedMessage());
        }
        dataList = new ArrayList<>();
        return dataList;
    }

    public List<MyModeData> getMyModesDataByName(String name) {
        List<MyModeData> dataList;
        try {
            Dao<MyModeData, Integer> modeDao = databaseHelper.getDao(MyModeData.class);
            QueryBuilder<MyModeData, Integer> queryBuilder =
                    modeDao.queryBuilder();
            queryBuilder.where().eq("Display Name", name);
            return getMyModesDataByQuery(queryBuilder);
        } catch (SQLException sqle) {
            Log.e(TAG, "getModeData '" + name + "' failed.\n" + sqle.getLocalizedMessage());
        }
        dataList = new ArrayList<>();
        return dataList;
    }

    /**
     * Takes the list for the key and reduces it to a single record with Utils.getSingleObject.
     */
    public MyModeData getMyModeDataByKey(String key) {
        List<MyModeData> dataList = getMyModesDataByKey(key);
        return Utils.getSingleObject(dataList);
    }

    /**
     * Filters on the "Mode Key" column.
     */
    public List<MyModeData> getMyModesDataByKey(String key) {
        List<MyModeData> dataList;
        try {
            Dao<MyModeData, Integer> modeDao = databaseHelper.getDao(MyModeData.class);
            QueryBuilder<MyModeData, Integer> queryBuilder =
                    modeDao.queryBuilder();
            queryBuilder.where().eq("Mode Key", key);
            return getMyModesDataByQuery(queryBuilder);
        } catch (SQLException sqle) {
            Log.e(TAG, "getModeData '" + key + "' failed.\n" + sqle.getLocalizedMessage());
        }
        dataList = new ArrayList<>();
        return dataList;
    }

    /**
     * Filters on the "My Look DbId" column, the same link that deleteModeDataByMyLookId clears.
     */
    public List<MyModeData> getMyModesDataByMyLookId(int id) {
        List<MyModeData> dataList;
        try {
            Dao<MyModeData, Integer> modeDao = databaseHelper.getDao(MyModeData.class);
            QueryBuilder<MyModeData, Integer> queryBuilder =
                    modeDao.queryBuilder();
            queryBuilder.where().eq("My Look DbId", id);
            return getMyModesDataByQuery(queryBuilder);
        } catch (SQLException sqle) {
            Log.e(TAG, "getModeData with savedFaceDbId '" + id + "' failed.\n" + sqle.getLocalizedMessage());
        }
        dataList = new ArrayList<>();
        return dataList;
    }

    /**
     * Shared runner for the getMyModesDataBy* methods. Their own catch blocks cover only building
     * the where clause, so query failures are caught here and turned into an empty list.
     */
    public List<MyModeData> getMyModesDataByQuery(QueryBuilder<MyModeData, Integer> queryBuilder) {
        try {
            List<MyModeData> results = queryBuilder.query();
            for (MyModeData data : results) {
                Log.d(TAG, "getModeData: " + data.toString());
            }
            return results;
        } catch (SQLException sqle) {
            Log.e(TAG, "getModeData failed.\n" + sqle.getLocalizedMessage());
        }
        return new ArrayList<>();
    }

    /**
     * Looks up by primary key and returns null both when no row exists and when the query fails.
     */
    public MyLookData getMyLookDataById(int id) {
        MyLookData myLook = null;
        try {
            Dao<MyLookData, Integer> myLookDao = databaseHelper.getDao(MyLookData.class);
            myLook = myLookDao.queryForId(id);
            if (myLook != null) {
                Log.d(TAG, "getMyLookDataById(" + id + ") = " + myLook.getDisplayName());
            } else {
                Log.d(TAG, "getMyLookDataById(" + id + ") = null");
            }
        } catch (SQLException sqle) {
            Log.e(TAG, "getMyLookDataById '" + id + "' failed.\n" + sqle.getLocalizedMessage());
        }
        return myLook;
    }


    /**
     * Returns true when at least one row is removed; looks stored under that category are left as
     * they are.
     */
    public boolean deleteCategoryDataById(int id) {
        try {
            Dao<CategoryData, Integer> categoryDao = databaseHelper.getDao(CategoryData.class);
            int results = categoryDao.deleteById(id);
            if (results == 1) return true;
            if (results > 1) {
                Log.e(TAG, "deleteCategoryDataById deleted MORE than 1 record: " + results);
                return true;
            } else {
                Log.e(TAG, "deleteCategoryDataById did NOT delete any records");
                return false;
            }
        } catch (SQLException sqle) {
            Log.e(TAG, "deleteCategoryDataById '" + id + "' failed.\n" + sqle.getLocalizedMessage());
            sqle.printStackTrace();
        }
        return false;
    }

    public boolean deleteModeDataById(int id) {
        try {
            Dao<MyModeData, Integer> myModesDao = databaseHelper.getDao(MyModeData.class);
            int results = myModesDao.deleteById(id);
            if (results == 1) return true;
            if (results > 1) {
                Log.e(TAG, "deleteModeDataById deleted MORE than 1 record: " + results);
                return true;
            } else {
                Log.e(TAG, "deleteModeDataById did NOT delete any records");
                return false;
            }
        } catch (SQLException sqle) {
            Log.e(TAG, "deleteModeDataById '" + id + "' failed.\n" + sqle.getLocalizedMessage());
            sqle.printStackTrace();
        }
        return false;
    }

    /**
     * Loads the record first because its categoryKey is needed after the row is gone; returns
     * false at once if it does not exist. Modes linked to this look are not changed here.
     */
    public boolean deleteMyLookDataById(int id) {
        try {
            MyLookData data = getMyLookDataById(id);
            if (data == null) return false;
            Dao<MyLookData, Integer> myLookDao = databaseHelper.getDao(MyLookData.class);
            int results = myLookDao.deleteById(id);
            if (results == 1) {
                Log.d(TAG, "deleteMyLookDataById: " + data);
            } else if (results > 1) {
                Log.e(TAG, "deleteMyLookDataById deleted MORE than 1 record: " + results);
            } else {
                Log.e(TAG, "deleteMyLookDataById did NOT delete any records");
                return false;
            }
            // Lowers each matching category's count, clamping at zero so a count that is already
            // out of step never goes negative, e.g. 0 stays 0.
            List<CategoryData> categories = new ArrayList<>();
            categories.addAll(getCategoryDataByKey(data.categoryKey));
            for (CategoryData category : categories) {
                category.faceCount = category.faceCount - 1;
                if (category.faceCount < 0) {
                    category.faceCount = 0;
                }
                updateCategoryData(category);
                Log.d(TAG, category.displayName + " now has " + category.faceCount + " saved faces");
            }
            if (categories.size() > 1) {
                return true;
            }
            return true;
        } catch (SQLException sqle) {
            Log.e(TAG, "deleteMyLookDataById '" + id + "' failed.\n" + sqle.getLocalizedMessage());
            sqle.printStackTrace();
        }
        return false;
    }

    /**
     * The returned value is the number of rows updated, not a key: 0 for null input, no matching
     * row, or a failure.
     */
    public int updateCategoryData(CategoryData category) {
        if (category == null) return 0;
        int pk = 0;
        try {
            Dao<CategoryData, Integer> categoryDao = databaseHelper.getDao(CategoryData.class);
            int results = categoryDao.update(category);
            if (results == 0) {
                Log.w(TAG, "updateCategoryData '" + category.displayName + "' failed");
            } else {
                Log.d(TAG, category.displayName + " category updated: " + category.toString());
            }
            pk = results;
        } catch (SQLException sqle) {
            Log.e(TAG, "updateCategoryData '" + category.displayName + "' failed.\n" + sqle.getLocalizedMessage());
        }
        return pk;
    }

    /**
     * Returns the number of updated rows, 0 for null input or failure, like updateCategoryData.
     */
    public int updateModeData(MyModeData mode) {
        if (mode == null) return 0;
        int pk = 0;
        try {
            Dao<MyModeData, Integer> modeDao = databaseHelper.getDao(MyModeData.class);
            int results = modeDao.update(mode);
            if (results == 0) {
                Log.w(TAG, "updateMyLookData '" + mode.displayName + "' failed");
            } else {
                Log.d(TAG, "updateMyLookData " + mode.displayName);
            }
            pk = results;
        } catch (SQLException sqle) {
            Log.e(TAG, "updateMyLookData '" + mode.displayName + "' failed.\n" + sqle.getLocalizedMessage());
        }
        return pk;
    }

    /**
     * Updates only if a row with the same id exists; that row's id is copied onto the incoming
     * object before the update. Returns the number of updated rows, and 0 when there is no
     * existing row or the update fails.
     */
    public int updateMyLookData(MyLookData look) {
        if (look == null) return 0;
        int fkId = 0;
        try {
            Dao<MyLookData, Integer> myLookDao = databaseHelper.getDao(MyLookData.class);
            MyLookData updateData = myLookDao.queryForSameId(look);
            if (updateData != null) {
                look.setDbRowId(updateData.getDbRowId());
                fkId = myLookDao.update(look);
                Log.d(TAG, "updated " + look.getDisplayName());
            } else {
                Log.d(TAG, "updateMyLookData failed while queryForSameId " + look.getDbRowId());
            }
        } catch (SQLException sqle) {
            Log.e(TAG, "updateMyLookData '" + look.getDisplayName() + "' failed.\n" + sqle.getLocalizedMessage());
        }
        return fkId;
    }

    /**
     * A non-static inner class, so the background work calls this provider's own init methods on
     * the instance that started it.
     */
    public class InitAsyncTask extends AsyncTask<Void, Void, Void> {
        private boolean isRunning;

        @Override
        protected Void doInBackground(Void... params) {
            initMyModeData();
            initCategories();
            initMyLookData();
            return null;
        }

        @Override
        protected void onCancelled() {
            // isRunning is cleared before the callback, so a callback that checks isInitRunning
            // sees false.
            isRunning = false;
            Log.d(TAG, "doInitialInsert was canceled");
            if (initCallback != null) initCallback.onDone();
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after doInBackground, clearing the flag before notifying, as
            // onCancelled does.
            isRunning = false;
            Log.d(TAG, "doInitialInsert complete");
            if (initCallback != null) initCallback.onDone();
        }

        @Override
        protected void onPreExecute() {
            Log.d(TAG, "doInitialInsert started");
            // Set in onPreExecute, which runs before the background work starts, so the flag is
            // already true while seeding is underway.
            isRunning = true;
        }

        public boolean isRunning() {
            return isRunning;
        }
    }


    /**
     * Notified once the seeding task stops, whether it completed or was cancelled.
     */
    public interface InitCallback {
        void onDone();
    }
}
