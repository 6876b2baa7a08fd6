// Stand-in for Google's consent SDK (not served here): why a consent step failed.
package com.google.android.ump;

public class FormError {
}
