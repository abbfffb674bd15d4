// Stand-in for rebus permission utils (rebus.permissionutils), not served by any registry: asked whether denied permissions should be requested once more.
package rebus.permissionutils;

public interface AskAgainCallback {
    void showRequestPermission(UserResponse response);

    interface UserResponse {
        void result(boolean askAgain);
    }
}
