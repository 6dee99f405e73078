/*
 * Hides a view when an animation ends, then resets its alpha to fully opaque so that the next time
 * it is shown it is not transparent.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewHideListener extends AnimatorListenerAdapter {
    public final View view;

    public ViewHideListener(View view) {
        super();
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
        view.setAlpha(1f);
    }
}
