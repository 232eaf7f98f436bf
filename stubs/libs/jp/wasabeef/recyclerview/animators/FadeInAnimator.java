/*
 * Stand-in for recyclerview-animators' FadeInAnimator (jp.wasabeef.recyclerview.animators). The
 * served 1.1.0 is built on the old ItemAnimator API and throws AbstractMethodError
 * (animatePersistence/animateAppearance) on recyclerview-v7 28 at the first item animation; no
 * served version for android.support fits. Written from the app's calls only: new FadeInAnimator(),
 * handed to RecyclerView.setItemAnimator.
 *
 * Added items fade in from transparent and removed ones fade out, which is what the support
 * library's DefaultItemAnimator does for additions and removals; moves and changes are kept as
 * it does them.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class FadeInAnimator extends DefaultItemAnimator {
}
