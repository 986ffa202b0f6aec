// Plain stand-in for ShareSDK (cn.sharesdk.framework.Platform). No share platform is reached:
// share() reports an error to the listener.
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_SHARE = 9;
    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public void share(ShareParams params) {
        if (listener != null) listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " sharing is not available"));
    }

    /** What to share; nothing is shared, so the values are not kept. */
    public static class ShareParams {
        public void setTitle(String s) { }
        public void setText(String s) { }
        public void setTitleUrl(String s) { }
        public void setUrl(String s) { }
        public void setImagePath(String s) { }
        public void setImageUrl(String s) { }
        public void setSite(String s) { }
        public void setSiteUrl(String s) { }
    }
}
