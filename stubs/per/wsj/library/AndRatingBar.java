// Replacement for AndRatingBar (not served by any registry): the members this app calls, written from its callers.
package per.wsj.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A RatingBar (rating / setRating(Float) as Android's). setOnRatingChangeListener { bar, rating, fromUser -> }
 * reports each change of the rating, the user's or the code's (ToAddCommentActivity calls it on its
 * estimate_rank / service_rank / trans_rank views).
 */
public class AndRatingBar extends RatingBar {

    public interface OnRatingChangeListener {
        void onRatingChanged(AndRatingBar ratingBar, float rating, boolean fromUser);
    }

    public AndRatingBar(Context context) {
        super(context);
    }

    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AndRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                listener.onRatingChanged(AndRatingBar.this, rating, fromUser);
            }
        });
    }
}
