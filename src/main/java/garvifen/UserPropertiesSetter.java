/*
 * Instance front for UserProperties in which every setter writes the matching static field there.
 * resetUserId stores a fresh random UUID, and clear nulls all four values. Outside callers can set
 * the id only through resetUserId, because setUserId here is private.
 */
package garvifen;

import java.math.BigDecimal;
import java.util.UUID;

public final class UserPropertiesSetter {
    /**
     * Package-private, so the instance in UserProperties.wrapper is the one outside code uses.
     */
    UserPropertiesSetter() {
    }

    private final void setUserId(String v) {
        UserProperties.setUserId(v);
    }

    public final void setUserName(String v) {
        UserProperties.setUserName(v);
    }

    public final void setUserGroup(String v) {
        UserProperties.setUserGroup(v);
    }

    public final void setRevenue(BigDecimal v) {
        UserProperties.setRevenue(v);
    }

    public final void resetUserId() {
        setUserId(UUID.randomUUID().toString());
    }

    public final void clear() {
        setUserId(null);
        setRevenue(null);
        setUserName(null);
        setUserGroup(null);
    }
}
