/* Stand-in for the app maker's base library (stark.common), which can't be had: one child tag. */
package stark.common.bean;

public class StkTagResBean {
    private final String name;
    private final String hashid;

    public StkTagResBean(String name, String hashid) {
        this.name = name;
        this.hashid = hashid;
    }

    public String getName() {
        return name;
    }

    public String getHashid() {
        return hashid;
    }
}
