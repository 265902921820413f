package com.lannelix.kaozhengbao.fragment.dialog;

/**
 * Alert dialog that changes only the message, to an exit question.
 */
public class ExitDialogFragment extends AlertDialogFragment {

	@Override
	protected String getMessage() {
		return "确定退出？";
	}

}
