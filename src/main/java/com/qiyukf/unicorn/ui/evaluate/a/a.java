/*
 * Drives the evaluation entry for one chat session: it holds the host Fragment, the session id, a
 * list of registered TextViews and a state code e. Calling a(boolean) or b() recomputes e from the
 * session id and then repaints every registered view through c(). A click goes through a(), which
 * throttles, checks the session and e, and then either passes an EvaluationOpenEntry to the app's
 * listener, hands the earlier evaluation message to a handler, or opens a dialog whose submit runs
 * through submitEvaluation.
 */
package com.qiyukf.unicorn.ui.evaluate.a;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nimlib.session.k;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.evaluation.EvaluationApi;
import com.qiyukf.unicorn.api.evaluation.entry.EvaluationOpenEntry;
import com.qiyukf.unicorn.c_2;
import com.qiyukf.unicorn.f.n;
import com.qiyukf.unicorn.g.a.c.e;
import com.qiyukf.unicorn.g.a.f.u;
import com.qiyukf.unicorn.j.d;
import com.qiyukf.unicorn.m.f_2;
import com.qiyukf.unicorn.m.m;
import com.qiyukf.unicorn.m.p;
import com.qiyukf.unicorn.ui.evaluate.c;

import java.util.ArrayList;
import java.util.List;

public final class a {
    /**
     * Host fragment, used for context, resources and the activity; each entry point stops early
     * when it is null.
     */
    Fragment a_3;
    /**
     * Dialog from the latest click; submitEvaluation and its callback read this field, and a
     * successful submit sets it back to null.
     */
    c d_3;
    /**
     * Registered views, created on the first registration and never cleared.
     */
    private List<TextView> f;
    String b;
    /**
     * Enabled flag from a(boolean); while false, b() forces e to 0.
     */
    private boolean c_3;
    /**
     * State code: 0 blocks clicks and draws the dark complete star, 2 draws the selected star with
     * the already-evaluated text, any other value draws the enabled star.
     */
    private int e = 0;
    /**
     * Time in ms of the last accepted click, used by the one-second throttle.
     */
    private long g = 0;

    public a(Fragment fragment, String sessionId) {
        this.a_3 = fragment;
        this.b = sessionId;
    }

    /**
     * Only swaps the id; e keeps its old value until b() or a(boolean) runs again.
     */
    public final void a(String sessionId) {
        this.b = sessionId;
    }

    /**
     * The view is not repainted here, so it shows the current state only after the next b();
     * adding the same view twice makes it update twice.
     */
    public final void a(TextView view) {
        if (this.f == null) {
            this.f = new ArrayList<>();
        }
        this.f.add(view);
    }

    public final void a() {
        // 防止一秒内重复点击
        if (System.currentTimeMillis() - this.g < 1000) {
            return;
        }
        // Stored before the other checks, so a rejected click still starts the window: a click at
        // 5000 ms blocks one at 5800 but not one at 6000.
        this.g = System.currentTimeMillis();
        if (this.a_3 == null) {
            return;
        }

        if (c_2.i() == null || c_2.i().d() == null) {
            p.b(R.string.ysf_state_cannot_evaluation);
            return;
        }

        e session = com.qiyukf.unicorn.j.a.b(this.b);

        if (session == null) {
            p.b(R.string.ysf_state_cannot_evaluation);
            return;
        }
        // Rejects when e is 0, or when e is 2 and session.i() is false.
        if (this.e == 0 || (this.e == 2 && !session.i())) {
            p.b(R.string.ysf_state_cannot_evaluation);
            return;
        }

        // 如果会话已经关闭，禁止进行评价操作，直接给出提示
        f_2.a(this.a_3);
        // Passes straight through when d(b).g equals 1; otherwise at least one of two other
        // conditions must hold before the flow continues.
        if (!(c_2.i().d(this.b) != null && c_2.i().d(this.b).g == 1)) {
            n sessionState = c_2.i().b(this.b);
            if (!(sessionState != null && sessionState.f) && !(d.j(this.b) != null && !d.k(this.b))) {
                p.b(R.string.ysf_session_close_cannot_evaluation);
                return;
            }
        }

        // 已评价状态
        if (this.e == 2) {
            // Looks up the message by the id from o(b); only an attachment of type u lets the
            // already-evaluated path continue.
            IMMessage msg = k.b(com.qiyukf.unicorn.c.c.o(this.b));
            u attachment = null;
            if (msg != null && msg.getAttachment() instanceof u) {
                attachment = (u) msg.getAttachment();
            }
            if (attachment == null) {
                p.b(R.string.ysf_state_cannot_evaluation);
                return;
            }
            // 自定义满意度评价时交给外部监听处理
            if (session.c() == 2) {
                if (EvaluationApi.getInstance().getOnEvaluationEventListener() != null) {
                    EvaluationOpenEntry entry = new EvaluationOpenEntry();
                    entry.setEvaluatorScenes(1);
                    // This branch fills the entry from the earlier message and its attachment,
                    // including the previous remark and source.
                    entry.setExchange(msg.getSessionId());
                    entry.setLastRemark(attachment.e());
                    entry.setLastSource(attachment.c());
                    entry.setSessionId(attachment.d());
                    entry.setEvaluationEntryList(session.k());
                    entry.setTitle(session.e());
                    entry.setType(session.d());
                    entry.setResolvedEnabled(session.f());
                    entry.setResolvedRequired(session.g());
                    EvaluationApi.getInstance().getOnEvaluationEventListener().onEvaluationMessageClick(entry, this.a_3.getActivity());
                } else {
                    p.b(R.string.ysf_custom_evaluation_page);
                }
            } else {
                // With a non-custom type, the previous message goes to the handler together with
                // the activity.
                c_2.i().d().b(this.a_3.getActivity(), msg);
            }
        } else if (session.c() == 2) {
            if (EvaluationApi.getInstance().getOnEvaluationEventListener() != null) {
                EvaluationOpenEntry entry = new EvaluationOpenEntry();
                entry.setEvaluatorScenes(1);
                entry.setEvaluationEntryList(session.k());
                entry.setType(session.d());
                entry.setTitle(session.e());
                // The new-evaluation entry uses the session id itself as the exchange and derives
                // the sessionId through j(b).
                entry.setExchange(this.b);
                entry.setSessionId(com.qiyukf.unicorn.c.c.j(this.b));
                entry.setResolvedEnabled(session.f());
                entry.setResolvedRequired(session.g());
                EvaluationApi.getInstance().getOnEvaluationEventListener().onEvaluationMessageClick(entry, this.a_3.getActivity());
            } else {
                p.b(R.string.ysf_custom_evaluation_page);
            }
        } else if (this.a_3 != null) {
            // A new dialog is built on each accepted click; its submit callback forwards the four
            // values to submitEvaluation.
            this.d_3 = new c(this.a_3.getContext(), this.b, 1);
            this.d_3.setCanceledOnTouchOutside(false);
            this.d_3.a(new com.qiyukf.unicorn.ui.a.a() {
                @Override
                public void a(int score, List tags, String remark, int resolveStatus) {
                    submitEvaluation(score, tags, remark, resolveStatus);
                }
            });
            this.d_3.show();
        }
    }

    /**
     * Relies on d_3 being set, as it is when the dialog built in a() calls back.
     */
    private void submitEvaluation(int score, List tags, String remark, int resolveStatus) {
        if (this.a_3 != null) {
            // These two calls are reversed only on failure, and only while the dialog is still
            // showing; on code 200 the dialog is cancelled and the field cleared instead.
            this.d_3.a(false);
            this.d_3.b(true);
            c_2.i().d().a(this.b, score, remark, tags, resolveStatus, new RequestCallbackWrapper() {
                @Override
                public void onResult(int code, Object result, Throwable t) {
                    if (code == 200 && d_3 != null) {
                        d_3.cancel();
                        d_3 = null;
                    } else if (code != 200 && d_3 != null && d_3.isShowing()) {
                        d_3.a(true);
                        d_3.b(false);
                        // Any code other than 200 shows the network error message.
                        p.a(a_3.getString(R.string.ysf_network_error));
                    }
                }
            });
        }
    }

    public final void a(boolean enabled) {
        this.c_3 = enabled;
        b();
    }

    /**
     * Reads e fresh from n(b) only while enabled, then repaints; call it after the session id or
     * enabled flag changes.
     */
    public final void b() {
        if (c_3) {
            e = com.qiyukf.unicorn.c.c.n(b);
        } else {
            e = 0;
        }
        c();
    }

    private void c() {
        if (f == null) {
            return;
        }

        for (TextView textView : f) {
            // Each view gets u.a with true unless e is 0.
            com.qiyukf.unicorn.m.u.a(textView, e != 0);
        }

        Drawable d;
        for (int i = 0; i < f.size(); i++) {
            TextView starView = f.get(i);
            // Checked inside the loop, so with no fragment no view gets a new icon or text.
            if (this.a_3 == null) {
                return;
            }
            if (e == 2) {
                d = this.a_3.getResources().getDrawable(R.drawable.ysf_ic_evaluator_star_select);
                starView.setText(R.string.ysf_already_evaluation_str);
            } else if (e == 0) {
                d = this.a_3.getResources().getDrawable(R.drawable.ysf_evaluation_star_complete_dark);
                starView.setText(R.string.ysf_evaluation);
            } else {
                d = this.a_3.getResources().getDrawable(R.drawable.ysf_evaluation_star_enabled_dark1);
                starView.setText(R.string.ysf_evaluation);
            }
            // setCompoundDrawables draws with the bounds already set on the drawable, so the
            // 20-by-20 bounds from m.a have to be set first.
            d.setBounds(0, 0, m.a(20.0f), m.a(20.0f));
            starView.setCompoundDrawables(d, null, null, null);
        }
    }
}
