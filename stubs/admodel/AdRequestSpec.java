// Stand-in for AdMob's AdRequest and its Builder (AdMob is not served here and is not rebuilt):
// a request carries nothing.
package admodel;

public class AdRequestSpec {

    public AdRequestSpec(Builder builder) {
    }

    public static class Builder {
    }
}
