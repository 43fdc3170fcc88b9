package h8;

/**
 * No licence is held and none is made, so the notice always stays enabled.
 */
public class NoticePolicy {
    public static boolean isNoticeEnabled() {
        return true;
    }
}
