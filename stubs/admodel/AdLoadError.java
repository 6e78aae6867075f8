// Stand-in for AdMob's LoadAdError (AdMob is not served here and is not rebuilt).
package admodel;

public class AdLoadError {
}
