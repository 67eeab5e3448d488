// Stand-in for the Shanghai BOSS web service value object: answer to DeleteUser.

package iptv;

/**
 * Axis wire bean DeleteUserResponse.
 */
public class DeleteUserResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String userID;
    private String result;
    private String description;

    public DeleteUserResponse() {
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        return "DeleteUserResponse[" + "userID=" + userID + ", " + "result=" + result + ", " + "description=" + description + "]";
    }
}
