package tracking;

import com.smartlook.sdk.smartlook.SmartlookBase;
import com.smartlook.sdk.smartlook.core.session.model.UserProperties;

/**
 * The session recorder's user, as UserAttributes sets it: the user identifier and named attributes,
 * passed on to the session-recording SDK that CiderApplication starts (SmartlookBase).
 */
public class UserTracker {

    private static final UserTracker INSTANCE = new UserTracker();

    public static UserTracker getInstance() {
        return INSTANCE;
    }

    public void setUserIdentifier(String identifier) {
        SmartlookBase.setUserIdentifier(identifier);
    }

    public void setAttribute(String key, String value) {
        SmartlookBase.setUserProperties(new UserProperties().put(key, value));
    }
}
