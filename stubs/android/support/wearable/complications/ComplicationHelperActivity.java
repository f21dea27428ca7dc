// Stand-in for android.support.wearable.complications.ComplicationHelperActivity of the Wear support
// library (com.google.android.support:wearable), which no registry here serves, together with the
// part of Wear OS it opens. As the provider chooser it lists the installed provider services that
// supply one of the slot's types (manifest meta-data SUPPORTED_TYPES), plus "Empty"; the pick is
// kept in ProviderAssignments and returned as EXTRA_PROVIDER_INFO; a provider that names a settings
// screen (meta-data PROVIDER_CONFIG_ACTION) is kept only once that screen answers RESULT_OK. As the
// permission helper it asks
// for the permission to receive complication data and returns whether it was granted.
package android.support.wearable.complications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Wear support library's helper, which shows no list of its own and, in chooser mode,
 * first requests the permission to receive complication data if it is missing and only then opens
 * the system provider chooser, this stub draws the chooser list itself and never checks or
 * requests that permission in chooser mode; only ACTION_PERMISSION_REQUEST_ONLY asks for it.
 */
public class ComplicationHelperActivity extends Activity {

    public static final String ACTION_START_PROVIDER_CHOOSER =
            "android.support.wearable.complications.ACTION_START_PROVIDER_CHOOSER";
    public static final String ACTION_PERMISSION_REQUEST_ONLY =
            "android.support.wearable.complications.ACTION_PERMISSION_REQUEST_ONLY";
    public static final String EXTRA_WATCH_FACE_COMPONENT_NAME =
            "android.support.wearable.complications.EXTRA_WATCH_FACE_COMPONENT_NAME";
    public static final String EXTRA_COMPLICATION_ID =
            "android.support.wearable.complications.EXTRA_COMPLICATION_ID";
    public static final String EXTRA_SUPPORTED_TYPES =
            "android.support.wearable.complications.EXTRA_SUPPORTED_TYPES";
    public static final String EXTRA_PROVIDER_INFO =
            "android.support.wearable.complications.EXTRA_PROVIDER_INFO";
    public static final String PERMISSION_RECEIVE_COMPLICATION_DATA =
            "com.google.android.wearable.permission.RECEIVE_COMPLICATION_DATA";

    private static final String[] TYPE_NAMES = {
        null, null, null, "SHORT_TEXT", "LONG_TEXT", "RANGED_VALUE", "ICON", "SMALL_IMAGE", "LARGE_IMAGE"
    };

    private ComponentName watchFace;
    private int complicationId;
    private final List<ComponentName> providers = new ArrayList<>();
    private final List<Integer> providerTypes = new ArrayList<>();
    private final List<String> providerConfigActions = new ArrayList<>();
    private int chosen;

    public static Intent createProviderChooserHelperIntent(Context context, ComponentName watchFace,
                                                           int watchFaceComplicationId, int... supportedTypes) {
        return new Intent(context, ComplicationHelperActivity.class)
                .setAction(ACTION_START_PROVIDER_CHOOSER)
                .putExtra(EXTRA_WATCH_FACE_COMPONENT_NAME, watchFace)
                .putExtra(EXTRA_COMPLICATION_ID, watchFaceComplicationId)
                .putExtra(EXTRA_SUPPORTED_TYPES, supportedTypes);
    }

    public static Intent createPermissionRequestHelperIntent(Context context, ComponentName watchFace) {
        return new Intent(context, ComplicationHelperActivity.class)
                .setAction(ACTION_PERMISSION_REQUEST_ONLY)
                .putExtra(EXTRA_WATCH_FACE_COMPONENT_NAME, watchFace);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        watchFace = intent.getParcelableExtra(EXTRA_WATCH_FACE_COMPONENT_NAME, ComponentName.class);
        if (ACTION_PERMISSION_REQUEST_ONLY.equals(intent.getAction())) {
            if (checkSelfPermission(PERMISSION_RECEIVE_COMPLICATION_DATA) == PackageManager.PERMISSION_GRANTED) {
                setResult(RESULT_OK);
                finish();
            } else {
                requestPermissions(new String[] {PERMISSION_RECEIVE_COMPLICATION_DATA}, 1);
            }
            return;
        }
        complicationId = intent.getIntExtra(EXTRA_COMPLICATION_ID, -1);
        int[] supportedTypes = intent.getIntArrayExtra(EXTRA_SUPPORTED_TYPES);

        List<String> labels = new ArrayList<>();
        labels.add("Empty");
        providers.add(null);
        providerTypes.add(ComplicationData.TYPE_EMPTY);
        providerConfigActions.add(null);
        PackageManager pm = getPackageManager();
        for (ResolveInfo resolved : pm.queryIntentServices(
                new Intent(ComplicationProviderService.ACTION_COMPLICATION_UPDATE_REQUEST), PackageManager.GET_META_DATA)) {
            int type = firstSupportedType(supportedTypes, resolved.serviceInfo.metaData);
            if (type != -1) {
                providers.add(new ComponentName(resolved.serviceInfo.packageName, resolved.serviceInfo.name));
                providerTypes.add(type);
                providerConfigActions.add(resolved.serviceInfo.metaData.getString(
                        ComplicationProviderService.METADATA_KEY_PROVIDER_CONFIG_ACTION));
                labels.add(String.valueOf(resolved.loadLabel(pm)));
            }
        }

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
        setContentView(list);
    }

    /** The first of the slot's types (in the face's order of preference) the provider supplies. */
    private static int firstSupportedType(int[] slotTypes, Bundle metaData) {
        if (slotTypes == null || metaData == null) {
            return -1;
        }
        String declared = metaData.getString(ComplicationProviderService.METADATA_KEY_SUPPORTED_TYPES);
        if (declared == null) {
            return -1;
        }
        for (int type : slotTypes) {
            for (String name : declared.split(",")) {
                if (type > 0 && type < TYPE_NAMES.length && name.trim().equals(TYPE_NAMES[type])) {
                    return type;
                }
            }
        }
        return -1;
    }

    private void choose(int position) {
        chosen = position;
        String configAction = providerConfigActions.get(position);
        if (configAction == null) {
            keepChoice();
            return;
        }
        startActivityForResult(new Intent(configAction)
                .setPackage(getPackageName())
                .addCategory(ComplicationProviderService.CATEGORY_PROVIDER_CONFIG_ACTION)
                .putExtra(ComplicationProviderService.EXTRA_CONFIG_COMPLICATION_ID, complicationId)
                .putExtra(ComplicationProviderService.EXTRA_CONFIG_PROVIDER_COMPONENT, providers.get(position))
                .putExtra(ComplicationProviderService.EXTRA_CONFIG_COMPLICATION_TYPE, providerTypes.get(position)), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            keepChoice();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void keepChoice() {
        ComponentName provider = providers.get(chosen);
        int type = providerTypes.get(chosen);
        ProviderAssignments.choose(this, watchFace, complicationId, provider, type);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PROVIDER_INFO,
                ProviderAssignments.providerInfo(this, provider, type)));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
