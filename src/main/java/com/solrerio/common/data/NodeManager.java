package com.solrerio.common.data;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.d.g.e;
import com.google.android.gms.d.g.g;
import com.google.android.gms.d.g.h;
import com.google.android.gms.d.g.t;
import com.google.android.gms.f.f;
import com.google.android.gms.f.i;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.b_2;
import com.google.android.gms.wearable.c_2;
import com.google.android.gms.wearable.j;
import com.google.android.gms.wearable.l;
import com.google.android.gms.wearable.m;
import com.google.android.gms.wearable.p;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Get the connected nodes currently.
 *
 * <p/>
 * Singleton
 */
public class NodeManager extends GoogleClientHelper implements MsgCoalesceHandler.Callback {

    private static final String CAPABILITY_FOSSIL_COMMON_CONFIG_DATA = "fossil_config_data";
    public static final String MSG_WEAR_INFO = "/fossil/wear_info";

    public static final String GET_REQUEST = "GET";
    public static final String KEY_PRODUCT = "KEY_PRODUCT";
    public static final String KEY_WEAR_VER = "KEY_WEAR_VER";
    public static final String KEY_SERIAL = "KEY_SERIAL";
    public static final String KEY_BLD_ID = "KEY_BLD_ID";
    public static final String KEY_PLAY_SERVICES_VER = "KEY_GPS";
    public static final String KEY_SRC_ID = "KEY_SRC_ID";

    public static final String ERROR = "Error";
    public static final String TIMEOUT = "timeout";

    private static final String PRODUCT_NAME = "Q Founder";

    MsgCoalesceHandler<NodeManager> handler;

    private WeakReference<Context> contextWeakReference;
    private static NodeManager instance;

    /**
     * Constructor for NodeManagement
     * This class uses Singleton pattern, so constructor is private
     *
     * @param context The context of the caller.
     */
    private NodeManager(Context context) {
        this.contextWeakReference = new WeakReference<Context>(context);
    }

    public static String getDisplayName(m node, boolean lookup) {
        if (node == null) {
            return null;
        }

        String nameId = node.b();

        // Names with this prefix are shortened only when lookup is true. "ROBBY WEAR" names are
        // always mapped.
        if (nameId.startsWith(PRODUCT_NAME)) {
            return lookup ? PRODUCT_NAME : node.b();
        }

        if (nameId.startsWith("ROBBY WEAR")) {
            return PRODUCT_NAME;
        }

        return node.b();
    }

    /**
     * Singleton pattern.
     *
     * @param context The context of the caller.
     */
    public static NodeManager getInstance(final Context context) {
        // Only the first caller's context is kept, and only weakly. Contexts passed in later calls
        // are ignored.
        if (instance == null) {
            instance = new NodeManager(context);
            instance.getGoogleApiClient(context);
        }

        return instance;
    }

    //begin capability

    private String mCapability = CAPABILITY_FOSSIL_COMMON_CONFIG_DATA;

    //for caller to provide class specific capability string
    public void setCapability(String capability) {
        mCapability = capability;
    }

    /**
     * Picks the first nearby node that is not the cloud node.
     */
    private m getSelectedNode(List<m> list) {
        m	portable = null;
        if(list != null && list.size() > 0) {
            for (m node : list) {
                // Skips names starting with "cloud" and returns the first remaining node whose c()
                // is true. Returns null if there is none.
                if (node.b().startsWith("cloud")) { //weed out
                    continue;
                }
                if (node.c()) {
                    portable = node;
                    break; //for loop
                }
            }
        }

        return portable;
    }

    /**
     * Whether blockRetrieve() disconnects a connection that it opened itself.
     */
    private boolean disconnectAfterRetrieve = true;

    /**
     * cache the connect result
     */
    private com.google.android.gms.common.b_2 lastConnectionResult;

    /**
     * MUST in non-UI thread.
     * Connects to the API if necessary and retrieves the nodes that have the capability.
     *
     * @return true on success; false if an error occurred.
     */
    private boolean blockRetrieve() {
       // Records whether this call opened the connection, so a connection opened elsewhere is
       // never closed here.
       boolean tmp_disconnectAfterRetrieve = false;

        if (!googleApiClient.d()) {
            // Waits up to 1000 ms. The result is kept so getConnectionResult() can report it after
            // a failure.
            lastConnectionResult = googleApiClient.a(1000L, TimeUnit.MILLISECONDS);
            if (!lastConnectionResult.b()) {
                return false;
            }

            tmp_disconnectAfterRetrieve = true; //connected here

        }

        f<c_2> getCapMeta = p.a(contextWeakReference.get()).a(mCapability);
        try {
            //NOTE: THE CALLER MUST ENSURE it's in non-UI THREAD!!!
            c_2 meta = i.a(getCapMeta);
            // The field is replaced on every run and becomes null unless the task's b() is true
            // and meta is non-null.
            if (getCapMeta.b() && meta != null) {
                connectedCapabilityNodes = meta.b();
            } else {
                connectedCapabilityNodes = null;
            }


            //log
            StringBuilder builder = new StringBuilder();
            if(connectedCapabilityNodes == null || connectedCapabilityNodes.isEmpty()) {
                builder.append("- No node found w/ ").append(mCapability);
            } else {
                builder.append("- Nodes w/ ").append(mCapability).append(": ").append(connectedCapabilityNodes.toString());
            }

            // Once a ...KeepConnection method clears disconnectAfterRetrieve, nothing in this
            // class sets it back to true.
            if (disconnectAfterRetrieve && tmp_disconnectAfterRetrieve) {
                googleApiClient.c();
            }

        } catch (Exception shouldNotStartWithMainThread) {
            Log.e(TAG,"blockGetConnectedNodes: Task failed: "+shouldNotStartWithMainThread);
            if (disconnectAfterRetrieve && tmp_disconnectAfterRetrieve) {
                googleApiClient.c();
            }
            return false;
        }

        return true;
    }


    /**
     * MUST in non-UI thread.
     * Retrieves the connected nodes and picks the first nearby node that is not the cloud node.
     * <p/>
     * Note that this returns any connected node, which may not necessarily have the capability.
     *
     * @return the selected node, or null.
     */
    public m blockGetConnectedNodes(Context context)  {
           // Returns null without querying nodes if connecting fails.
           if (!blockConnect()) {
                return null;
            }

       // Uses the context argument rather than the stored one. The result does not update the
       // capability node fields.
       f<List<m>> getNodes = p.b(context).a();
        try {
            //NOTE: THE CALLER MUST ENSURE it's in non-UI THREAD!!!
            return getSelectedNode(i.a(getNodes)); //may throw
        } catch (ExecutionException shouldNotStartWithMainThread) {
            Log.e(TAG,"blockGetConnectedNodes: Task failed: " + shouldNotStartWithMainThread);
        } catch (InterruptedException e) {
            Log.e(TAG,"blockGetConnectedNodes: Interrupt occurred: " + e);
        }
        return null;
    }

    /**
     * Whether subscribeCapability() is waiting for the connection to add the listener.
     */
    private boolean subscribePendingConnect;

    @Override
    public void onConnected(Bundle bundle) {
        super.onConnected(bundle);
        if (subscribePendingConnect) {
            subscribePendingConnect = false;
            subscribeCapability(mCapNodesSubscribedCallback);
        }
    }

    @Override
    protected com.google.android.gms.common.api.f.a_2 build(com.google.android.gms.common.api.f.a_2 builder) {
        return builder.a(p.f);
    }

    /**
     * Node retrieve task executed asynchronously off the main thread.
     */
    private class GetNodeAsyncTask extends AsyncTask<String, Void, Boolean> {
        public NodesCallback nodesCallback;
        public Callback callback;

        /**
         * called from AsyncTask.execute(), we will first connect to the API if necessary
         * and then retrieve the nodes.
         *
         * @param strings optional id of the node to select.
         * @return Returns true if connected to the API and false otherwise. This return value
         * is passed into  GetNodeAsyncTask#onPostExecute().
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            boolean connected = blockRetrieve();

            // Selection only happens for single-node callbacks. retrieveNodes() leaves
            // selectedCapabilityNode at its previous value.
            if (connected && callback != null) {
                //Find the selected node from the nodeId that was passed in
                String nodeId = strings.length == 0 ? null : strings[0];
                setSelectedNode(nodeId);
            }

            return connected;
        }

        /**
         * Passes the selected node and the nodes with the capability to the callbacks
         * that were assigned.
         *
         * @param connected true if API is connected; false otherwise.
         */
        @Override
        protected void onPostExecute(Boolean connected) {
            // Runs on the main thread. On failure both fields are cleared first, so the callbacks
            // receive null.
            if (!connected) {
                //reset data in failure case.
                selectedCapabilityNode = null;
                connectedCapabilityNodes = null;
            }
            if (callback != null) {
                callback.onResult(selectedCapabilityNode);
            }
            if (nodesCallback != null) {
                nodesCallback.onResult(connectedCapabilityNodes);
            }
        }
    }

    public void subscribeCapability(NodesCallback callback) {
        mCapNodesSubscribedCallback = callback;
        // If not yet connected, the callback is stored and a connect is started; the listener
        // is added once connected.
        if (!googleApiClient.d()) {
            //connect first
            subscribePendingConnect = true;
            googleApiClient.b();
            return;
        }

        p.a(contextWeakReference.get()).a(capabilityChangedListener);
        p.a(contextWeakReference.get()).a(capabilityChangedListener, Uri.parse("wear://"));
    }

    public void unsubscribeCapability() {
        if (googleApiClient.d() == false) {
            //Can't unsubscribe
            return;
        }

        //make sure we previously subscribed
        if (mCapNodesSubscribedCallback == null) {
            return;
        }

        //remove the added listener
        p.a(contextWeakReference.get()).a(capabilityChangedListener);
    }

    /**
     * The connected nodes that have the capability.
     */
    private Set<m> connectedCapabilityNodes;

    /**
     * The selected node that has the capability.
     */
    private m selectedCapabilityNode;



    /**
     * Get the auto-select node (that has capability)
     *
     * @return The selected node.
     */
    public m getSelectedNode() {
        return selectedCapabilityNode;
    }

    /**
     * Selects the node with the given id, or the first nearby node that is not the cloud node.
     */
    void setSelectedNode(String nodeId) {
        // Cleared first so that a failed lookup leaves null rather than the previous choice.
        selectedCapabilityNode = null;
        if (connectedCapabilityNodes == null || connectedCapabilityNodes.isEmpty()) {
            return;
        }

        // A given id is matched case-insensitively against a(). If no node matches, nothing is
        // auto-selected.
        if (nodeId != null) {
            for (m node : connectedCapabilityNodes) {
                if (node.a().equalsIgnoreCase(nodeId)) {
                    selectedCapabilityNode = node;
                    break;
                }
            }
            return;
        }

        setIfContains("cloud", false);
    }

    /**
     * Selects the first nearby node whose name starting with the prefix matches the flag.
     */
    private void setIfContains(String prefix, boolean contains) {
        // Iterates a Set, so which node counts as first depends on the set's order.
        for (m node : connectedCapabilityNodes) {
            if (node.b().startsWith(prefix) == contains && node.c()) {
                selectedCapabilityNode = node;
                break;
            }
        }
    }

    /**
     * We are connected to the API and aware of a connected node
     *
     * @return Returns true if a node is present.
     */
    public boolean isConnected() {
        // True only after a single-node retrieve has selected a node.
        return selectedCapabilityNode != null;
    }

    public com.google.android.gms.common.b_2 getConnectionResult() {
        if ( googleApiClient != null && googleApiClient.d() ) {
            // Returns the live result when connected, otherwise the cached one, or null if no
            // connect was ever attempted.
            return googleApiClient.a(p.f);
        }
        if (lastConnectionResult != null) {
            return lastConnectionResult; //cached result of the last connect attempt
        }

        return null;
    }

    /**
     * Listener to receive changes in connected capability.
     */
    private b_2.a_2 capabilityChangedListener = new b_2.a_2() {
        /**
         * Update with new capability nodes.
         */
        @Override
        public void onCapabilityChanged(c_2 meta) {
            if (mCapNodesSubscribedCallback != null) {
                mCapNodesSubscribedCallback.onResult(meta.b());
                meta.b().toString();
            }
        }
    };

    private NodesCallback mCapNodesSubscribedCallback; //keep instance var in case (somehow) the caller will shutdown prematurely

    //end capability

    /**
     * Cancels a running retrieve task and disconnects the API client.
     */
    public void disconnect() {
        // cancel(true) interrupts the worker. A cancelled AsyncTask skips onPostExecute(), so its
        // callbacks are not called.
        if (getNodeAsyncTask != null && getNodeAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            getNodeAsyncTask.cancel(true);
            getNodeAsyncTask = null;
        }
        getGoogleApiClient().c();
    }

    /**
     * The retrieve task.
     * Used to cancel this task
     */
    private GetNodeAsyncTask getNodeAsyncTask;

    /**
     * Retrieve the local node and return it to the callback method.
     *
     * @param callback
     */
    public void retrieve(String targetNodeId, Callback callback) {
        // Each call replaces the stored task. An older task keeps running, but disconnect() can
        // only cancel the newest one.
        getNodeAsyncTask = new GetNodeAsyncTask();
        getNodeAsyncTask.callback = callback;
        getNodeAsyncTask.nodesCallback = null;
        getNodeAsyncTask.execute(targetNodeId);
    }

    public void retrieveAndKeepConnection(String targetNodeId, Callback callback) {
        // Set before execute() and never reset, so this affects every later retrieve as well.
        disconnectAfterRetrieve = false; //you should call disconnect yourself
        getNodeAsyncTask = new GetNodeAsyncTask();
        getNodeAsyncTask.callback = callback;
        getNodeAsyncTask.nodesCallback = null;
        getNodeAsyncTask.execute(targetNodeId);
    }

    /**
     * Retrieve the nodes with the capability and return them to the callback method.
     *
     * @param callback
     */
    public void retrieveNodes(NodesCallback callback) {
        getNodeAsyncTask = new GetNodeAsyncTask();
        getNodeAsyncTask.callback = null;
        getNodeAsyncTask.nodesCallback = callback;
        getNodeAsyncTask.execute();
    }

    /**
     * Retrieve the nodes with the capability and return them to the callback method.
     *
     * @param callback
     */
    public void retrieveNodesAndKeepConnection(NodesCallback callback) {
        disconnectAfterRetrieve = false; //you should call disconnect yourself
        getNodeAsyncTask = new GetNodeAsyncTask();
        getNodeAsyncTask.callback = null;
        getNodeAsyncTask.nodesCallback = callback;
        getNodeAsyncTask.execute();
    }

    /**
     * Callback for node searching
     * This class is the bridge between caller and worker thread
     * So keep it public
     */
    public static interface Callback {
        /**
         * @param selectedNode Will be null if no node is found.
         */
        void onResult(m selectedNode);
    }

    /**
     */
    public static interface NodesCallback {
        /**
         * @param nodes Will be null or empty if no node is found
         */
        void onResult(Set<m> nodes);
    }


    /**
     * Caller is waiting for the wear info message.
     */
    public WearInfoCallback wearInfoCallback;

    /**
     * Use this callback when wear info arrives.
     */
    public static interface WearInfoCallback {
        /**
         */
        void onReceive(com.google.android.gms.wearable.j dataMap);
    }


    /**
     */
    public void onMessageReceived(l ml) {
        // The timer is cancelled first, so a reply within 5000 ms suppresses the timeout report.
        // The id is mapped to a message code, as in startWearInfoTimer().
        cancelWearInfoTimer(ml.b());
        byte[] rawData = ml.a();
        // An empty reply still reaches the callback, carrying only KEY_SRC_ID.
        if (rawData == null || rawData.length == 0) {
            Log.w(TAG, "WearInfo: received empty message");
            if(wearInfoCallback != null) {
                j tmp = new j();
                tmp.a(KEY_SRC_ID, ml.b()); //piggyback
                wearInfoCallback.onReceive(tmp);
            }
            return;
        }

        // Get the event from the data byte array
        j dataMap = com.google.android.gms.wearable.j.a(rawData);

        if (wearInfoCallback != null) {
            dataMap.a(KEY_SRC_ID, ml.b()); //piggyback
            wearInfoCallback.onReceive(dataMap);
        }
    }

    /**
     * Called from an event listener handling.
     */
    public boolean requestWearInfo(final m node, NodeManager.WearInfoCallback callback) {
        if(googleApiClient.d() == false) {
            return false;
        }
        // A single callback slot: replies and timeouts from any node go to the most recent
        // requester.
        this.wearInfoCallback = callback;

        final byte[] rawData;
        final j dataMap = new j(); //to send to wearable device

        dataMap.a(KEY_PRODUCT, GET_REQUEST);
        dataMap.a(KEY_WEAR_VER, GET_REQUEST);
        dataMap.a(KEY_SERIAL, GET_REQUEST);
        dataMap.a(KEY_BLD_ID, GET_REQUEST);
        dataMap.a(KEY_PLAY_SERVICES_VER, GET_REQUEST);

        // serialize the data map, entries sorted by key
        g dataMapProto = new g();
        ArrayList<Asset> assets = new ArrayList<Asset>();
        // Keys are sorted, so the same map always serializes its entries in the same order.
        TreeSet<String> keys = new TreeSet<String>(dataMap.a.keySet());
        h[] entries = new h[keys.size()];
        int index = 0;
        for (String key : keys) {
            Object value = dataMap.a(key);
            entries[index] = new h();
            entries[index].a = key;
            entries[index].b = e.a(assets, value);
            index++;
        }
        dataMapProto.a = entries;
        rawData = t.a(new com.google.android.gms.d.g.f(dataMapProto, assets).a);

        p.c.a(googleApiClient, node.a(), MSG_WEAR_INFO, rawData);

        // The timer starts after the send and is keyed by node id.
        startWearInfoTimer(node.a());

        return true;
    }

    //BEGIN. because send wearable directly w/o listening for error msg, add our own msg for fail case

    /**
     * Message codes assigned to node ids for the wear info timer.
     */
    private final Map<String, Integer> wearInfoTimerCodes = new HashMap<String, Integer>();

    private int wearInfoTimerCode(String nodeId) {
        Integer code = wearInfoTimerCodes.get(nodeId);
        if (code == null) {
            code = wearInfoTimerCodes.size() + 1;
            wearInfoTimerCodes.put(nodeId, code);
        }
        return code;
    }

    void startWearInfoTimer(String targetNodeID) {
        if(handler == null) {
            handler = new MsgCoalesceHandler<NodeManager>(this);
        }

        // message code assigned to the node id
        int myID = wearInfoTimerCode(targetNodeID);
        // While a timer for this node is pending, another request does not restart it.
        handler.send(myID, 5000);
    }

    /**
     * Called when the wear info timer expires.
     */
    @Override
    public void onReceive(int what) {
        // Looks up the node id that the message code was assigned to.
        String nodeId = String.format("%x", what);
        for (Map.Entry<String, Integer> entry : wearInfoTimerCodes.entrySet()) {
            if (entry.getValue() == what) {
                nodeId = entry.getKey();
                break;
            }
        }
        Log.w(TAG, "WearInfo: timeout from " + nodeId);
        if(wearInfoCallback != null) {
            j tmp = new j();
            tmp.a(KEY_SRC_ID, nodeId); //piggyback
            // The ERROR entry distinguishes a timeout from a real reply.
            tmp.a(ERROR, TIMEOUT);
            wearInfoCallback.onReceive(tmp);
        }

    }

    void cancelWearInfoTimer(String targetNodeId) {
        if(handler == null) {
            return;
        }

        // message code assigned to the node id
        Integer myID = wearInfoTimerCodes.get(targetNodeId);
        if (myID == null) {
            return;
        }
        handler.removeMessages(myID);
    }

    //END
}
