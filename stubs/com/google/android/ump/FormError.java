// Stand-in for Google's User Messaging Platform: an error of the consent flow (never raised here).
package com.google.android.ump;

public class FormError {}
