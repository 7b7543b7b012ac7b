// Stand-in for Firebase Remote Config: defaults come from the app's XML, and the "server" is a
// JSON file named by the system property firebase.remoteconfig.file; see README.
package com.google.firebase.remoteconfig;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class FirebaseRemoteConfig {
    /** System property naming the JSON file (a flat object of key to string) the fetch reads. */
    private static final String SERVER_FILE_PROPERTY = "firebase.remoteconfig.file";

    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    // Kept for completeness; no caller reads the settings back.
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    /** One instance per FirebaseApp, so a new initializeApp starts from empty state. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp current = FirebaseApp.getInstance();
        if (instance == null || instance.app != current) {
            instance = new FirebaseRemoteConfig(current);
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Replaces the defaults with the entries of an XML resource shaped like
     * <defaultsMap><entry><key>K</key><value>V</value></entry>...</defaultsMap>. They apply at
     * once, so a getString right after sees them.
     */
    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        try {
            Map<String, String> parsed = readDefaults(app.getApplicationContext().getResources(), resourceId);
            defaults.clear();
            defaults.putAll(parsed);
            return Tasks.forResult(null);
        } catch (Resources.NotFoundException | XmlPullParserException | IOException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Reads the server file and makes its values active. Without the property, or with a
     * missing or unreadable file, the task fails and nothing changes.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        try {
            active = readServerFile();
            return Tasks.forResult(true);
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }

    /** fetchAndActivate already activates what it fetched, so nothing is ever left pending. */
    public synchronized Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    /** The active value, else the default, else "". */
    public synchronized String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        if (defaults.containsKey(key)) {
            return defaults.get(key);
        }
        return "";
    }

    private static Map<String, String> readDefaults(Resources resources, int resourceId)
            throws XmlPullParserException, IOException {
        Map<String, String> result = new HashMap<>();
        XmlResourceParser parser = resources.getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                    event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    // Text may arrive in more than one piece, so pieces are joined.
                    if ("key".equals(tag)) {
                        key = key == null ? parser.getText() : key + parser.getText();
                    } else if ("value".equals(tag)) {
                        value = value == null ? parser.getText() : value + parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        // An empty <value/> has no TEXT event; it still means "".
                        result.put(key, value == null ? "" : value);
                    }
                    tag = null;
                }
            }
        } finally {
            parser.close();
        }
        return result;
    }

    private static Map<String, String> readServerFile() throws IOException, JSONException {
        String path = System.getProperty(SERVER_FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            throw new IOException("No Remote Config server: system property "
                    + SERVER_FILE_PROPERTY + " is not set");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        }
        JSONObject json = new JSONObject(bytes.toString("UTF-8"));
        Map<String, String> result = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            result.put(key, json.getString(key));
        }
        return result;
    }
}
