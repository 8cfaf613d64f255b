package ect.emessager.email.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Builds a {@link CustomAlertDialog} the way AlertDialog.Builder builds a platform dialog: the
 * setters fill an {@link AlertParams}, which create() applies to the dialog's AlertController.
 */
public class AlertDialogBuilder {

	private final AlertParams params;

	public AlertDialogBuilder(Context context) {
		params = new AlertParams(context);
	}

	public AlertDialogBuilder setTitle(int titleId) {
		params.title = params.context.getText(titleId);
		return this;
	}

	public AlertDialogBuilder setTitle(CharSequence title) {
		params.title = title;
		return this;
	}

	public AlertDialogBuilder setIcon(int iconId) {
		params.iconId = iconId;
		return this;
	}

	public AlertDialogBuilder setIcon(Drawable icon) {
		params.icon = icon;
		return this;
	}

	public AlertDialogBuilder setMessage(int messageId) {
		params.message = params.context.getText(messageId);
		return this;
	}

	public AlertDialogBuilder setMessageRes(int messageId) {
		return setMessage(messageId);
	}

	public AlertDialogBuilder setMessage(CharSequence message) {
		params.message = message;
		return this;
	}

	public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		return setPositiveButton(params.context.getText(textId), listener);
	}

	public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		params.positiveText = text;
		params.positiveListener = listener;
		return this;
	}

	public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		return setNegativeButton(params.context.getText(textId), listener);
	}

	public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		params.negativeText = text;
		params.negativeListener = listener;
		return this;
	}

	public AlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
		return setNeutralButton(params.context.getText(textId), listener);
	}

	public AlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
		params.neutralText = text;
		params.neutralListener = listener;
		return this;
	}

	public AlertDialogBuilder setCancelable(boolean cancelable) {
		params.cancelable = cancelable;
		return this;
	}

	public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
		params.cancelListener = listener;
		return this;
	}

	public AlertDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
		return setItems(params.context.getResources().getTextArray(itemsId), listener);
	}

	public AlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
		params.items = items;
		params.itemClickListener = listener;
		return this;
	}

	public AlertDialogBuilder setSingleChoiceItems(int itemsId, int checkedItem,
			DialogInterface.OnClickListener listener) {
		return setSingleChoiceItems(params.context.getResources().getTextArray(itemsId), checkedItem, listener);
	}

	public AlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem,
			DialogInterface.OnClickListener listener) {
		params.items = items;
		params.itemClickListener = listener;
		params.checkedItem = checkedItem;
		params.singleChoice = true;
		return this;
	}

	public AlertDialogBuilder setView(View view) {
		params.customViewHolder = view;
		params.viewSpacingSpecified = false;
		return this;
	}

	public CustomAlertDialog create() {
		final CustomAlertDialog dialog = new CustomAlertDialog(params.context);
		params.apply(dialog.alertController);
		dialog.setCancelable(params.cancelable);
		if (params.cancelable) {
			dialog.setCanceledOnTouchOutside(true);
		}
		dialog.setOnCancelListener(params.cancelListener);
		if (params.keyListener != null) {
			dialog.setOnKeyListener(params.keyListener);
		}
		return dialog;
	}

	public CustomAlertDialog show() {
		CustomAlertDialog dialog = create();
		dialog.show();
		return dialog;
	}
}
