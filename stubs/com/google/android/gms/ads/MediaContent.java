// Stand-in for Google Mobile Ads (not served here): a native ad's media, empty here.
package com.google.android.gms.ads;

public class MediaContent {
}
