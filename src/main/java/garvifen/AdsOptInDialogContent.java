/*
 * Supplies the opt-in dialog as a zero-argument Kotlin function: each invoke builds a fresh
 * AlertDialog from the owning AdsOptInDialog's context. Two buttons in the inflated layout get
 * listeners that record the choice, accept or decline, on that dialog.
 */
package garvifen;

import android.text.Html;
import kotlin.jvm.internal.Intrinsics;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dravelin.garvifen.ads.AdsOptInDialog;
import android.support.v7.app.AlertDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the ads opt-in dialog.
 */
public final class AdsOptInDialogContent extends Lambda implements Function0 {
    public final AlertDialog createDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.dialog.getContext());
        View dialogLayout = View.inflate(dialogBuilder.getContext(), 2131492901, null);
        TextView messageView = dialogLayout.findViewById(2131296312);
        Intrinsics.checkNotNullExpressionValue(messageView, "messageView");
        String message = this.dialog.getContext().getString(2131689828);
        Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.stri\u2026ads_dialog_message_extra)");
        // The message is parsed as HTML, and the link movement method is set so that links in it
        // render and respond to taps.
        messageView.setText(Html.fromHtml(message));
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        dialogLayout.findViewById(2131296309).setOnClickListener(new OptInAcceptListener(this));
        dialogLayout.findViewById(2131296310).setOnClickListener(new OptInDeclineListener(this));
        // Because the dialog is not cancelable, neither the back button nor a touch outside
        // dismisses it, so the user must press one of the two buttons.
        return dialogBuilder.setView(dialogLayout).setCancelable(false).create();
    }

    @Override
    public Object invoke() {
        return this.createDialog();
    }

    public AdsOptInDialogContent(AdsOptInDialog dialog) {
        // An arity of 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.dialog = dialog;
    }

    final AdsOptInDialog dialog;

}
