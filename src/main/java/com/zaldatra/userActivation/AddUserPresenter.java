/*
 * Sits between AddUserView and SubmitUserTask. submitForm reads the view's trimmed fields and
 * starts one task, and the two callbacks turn the reply into a success or failure dialog.
 */
package com.zaldatra.userActivation;

import com.zaldatra.response.PasswordChangeResponse;

public class AddUserPresenter implements AddUserCallback {

	AddUserView view;
	public AddUserPresenter(AddUserView view){
		this.view = view;
	}
	public void submitForm() {
		String name = view.getName();
		String address = view.getAddress();
		String mobile = view.getMobileNumber();
		String pin = view.getPin();
		SubmitUserTask task = new SubmitUserTask();
		task.listener = this;
		// The argument order must match the indexes SubmitUserTask reads: name, address, mobile,
		// PIN.
		task.execute(name, address, mobile, pin);
	}
	@Override
	public void onAddSuccess(PasswordChangeResponse result) {
             String msg = result.getStatus();
             if(msg.contains("Notification add Successfully")||msg != null){
            	 view.showSuccess(msg);
             }else if (msg.contains("Invalid user")){
            	 view.showFailure(result);
             }
	}
	public void resetForm() {
		view.clearForm();
	}
	@Override
	public void onAddFailure(PasswordChangeResponse result) {
		 view.showFailure(result);
	}

	
}
