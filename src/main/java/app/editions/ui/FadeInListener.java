/*
 * Empty animator listener; every adapter callback stays a no-op.
 */
package app.editions.ui;

import android.animation.AnimatorListenerAdapter;

public final class FadeInListener extends AnimatorListenerAdapter {

}
