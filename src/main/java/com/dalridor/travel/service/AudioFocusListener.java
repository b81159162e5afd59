/*
 * Audio focus callback for MService's focus requests; it stores the service but ignores every
 * focus change.
 */
package com.dalridor.travel.service;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

		final MService service;


		AudioFocusListener(MService service) {

			this.service = service;
		}

		@Override
		public void onAudioFocusChange(int focusChange) {
		}
	}
