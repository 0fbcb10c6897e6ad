/*
 * Dismisses the dialog held by its JumpClickListener; posted with a delay after an image tap.
 */
package com.belvaza.ui.homedialog;

class DismissDelayRunnable implements Runnable{
	
	final JumpClickListener parent;

	DismissDelayRunnable(JumpClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.dialog.dismiss();
		
	}
}
