/*
 * Static store of the current user's id, name, group and revenue. Each getter returns what the
 * matching setter last stored, which is null by default. resetUserId and clear delegate to the
 * shared UserPropertiesSetter, which writes back through these setters, so the two classes call
 * each other.
 */
package garvifen;

import java.math.BigDecimal;

public final class UserProperties {
    private static String userId;
    private static String userName;
    private static String userGroup;
    private static BigDecimal revenue;

    /**
     * Only this package can construct it, because its constructor is package-private.
     */
    public final static UserPropertiesSetter wrapper = new UserPropertiesSetter();

    public final static String getUserId() {
        return userId;
    }

    public final static void setUserId(String v) {
        userId = v;
    }

    public final static String getUserName() {
        return userName;
    }

    public final static void setUserName(String v) {
        userName = v;
    }

    public final static String getUserGroup() {
        return userGroup;
    }

    public final static void setUserGroup(String v) {
        userGroup = v;
    }

    public final static BigDecimal getRevenue() {
        return revenue;
    }

    public final static void setRevenue(BigDecimal v) {
        revenue = v;
    }

    public final static void resetUserId() {
        wrapper.resetUserId();
    }

    public final static void clear() {
        wrapper.clear();
    }
}
