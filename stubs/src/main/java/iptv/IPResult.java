// Stand-in for the Shanghai BOSS IP-pool web service value object: result of an IP address call.

package iptv;

/**
 * Axis wire bean IPResult.
 */
public class IPResult implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String result;
    private String timestamp;

    public IPResult() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String toString() {
        return "IPResult[" + "result=" + result + ", " + "timestamp=" + timestamp + "]";
    }
}
