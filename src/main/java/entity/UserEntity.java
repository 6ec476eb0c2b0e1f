package entity;

/**
 * The user's membership state (GET user/info).
 */
public class UserEntity {
    public boolean isExpired;
    public boolean isPermanent;
    public String startDateTime;
    public String endDateTime;
    public boolean showRefundBtn;
}
