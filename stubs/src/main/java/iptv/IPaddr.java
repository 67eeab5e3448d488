// Stand-in for the Shanghai BOSS IP-pool web service value object: one IP address entry.

package iptv;

/**
 * Axis wire bean IPaddr.
 */
public class IPaddr implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public IPaddr() {
    }

}
