/*
 * Endless background loop for BootStrapStartUpService that, every half second, marks the main
 * activity active once the home screen is in the foreground.
 */
package ect.emessager.email.service;

import android.os.AsyncTask;

class StartUpPollTask extends AsyncTask {

	final BootStrapStartUpService service;

	StartUpPollTask(BootStrapStartUpService bootstrapstartupservice) {
		super();
		this.service = bootstrapstartupservice;
	}

	@Override
	protected Object doInBackground(Object... aobj) {

		while (true) {
			// A free permit clears semaphoreReleased; if none was free and the flag is still set,
			// acquire blocks until another thread releases one.
			if (BootStrapStartUpService.updateSemaphore.tryAcquire()) {
				BootStrapStartUpService.semaphoreReleased = false;
			}
			try {
				if (BootStrapStartUpService.semaphoreReleased) {
					BootStrapStartUpService.updateSemaphore.acquire();
				}
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
			}

			// This loop only sets the flag to true, never back to false.
			if (BootStrapStartUpService.getMainActivityActive() == true)
				;
			else if (service.isHomeForeground()) {
				BootStrapStartUpService.setMainActivityActive(true);
			}

			try {
				Thread.sleep(500L);
			} catch (InterruptedException interruptedexception1) {
				interruptedexception1.printStackTrace();
			}
		}
	}

}
