/*
 * The caller's callback cannot travel in the Intent, so start parks it in the static
 * pendingCallback. onCreate moves it into the instance and clears the static. report clears the
 * instance callback before calling it, so the callback runs at most once: with the system's
 * answer, or as refused from onDestroy.
 */
package com.solrerio.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrerio.common.R;

/**
 * Asks for one permission: shows the caller's rationale, then the system prompt on OK, and reports the
 * answer to the caller's callback. Closing the screen without an answer counts as refused.
 */
public class PermissionActivity extends Activity {

    public interface PermActCallback {
        void onResult(String permission, boolean granted);
    }

    public static final String EXTRA_PERMISSION = "permission";
    public static final String EXTRA_RATIONALE = "rationale";
    private static final int REQUEST_CODE = 1;

    /**
     * Set by start and cleared by the next onCreate that takes it.
     */
    private static PermActCallback pendingCallback;

    private PermActCallback callback;
    private String permission;

    protected static void start(Context context, Class<? extends PermissionActivity> screen, String permission,
                                int rationaleStringRes, PermActCallback callback) {
        pendingCallback = callback;
        // FLAG_ACTIVITY_NEW_TASK lets start be called from a context that is not an activity, such
        // as a service.
        context.startActivity(new Intent(context, screen)
                .putExtra(EXTRA_PERMISSION, permission)
                .putExtra(EXTRA_RATIONALE, rationaleStringRes)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = pendingCallback;
        pendingCallback = null;
        permission = getIntent().getStringExtra(EXTRA_PERMISSION);
        // Already granted: answers true at once and closes without showing the screen.
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            report(true);
            finish();
            return;
        }
        setContentView(R.layout.activity_permission);
        // 0 means the caller gave no rationale, so the layout's own text stays.
        int rationale = getIntent().getIntExtra(EXTRA_RATIONALE, 0);
        if (rationale != 0) {
            ((TextView) findViewById(R.id.permission_rationale)).setText(rationale);
        }
        findViewById(R.id.permission_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermissions(new String[]{permission}, REQUEST_CODE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, counts as refused.
        report(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After an answer the callback is already null, so this only reports false when the screen
        // closes unanswered.
        report(false);
    }

    private void report(boolean granted) {
        PermActCallback answer = callback;
        callback = null;
        if (answer != null) answer.onResult(permission, granted);
    }
}
