/*
 * Gives each screen the same start: onCreate sets the theme chosen by getThemeResId before
 * super.onCreate, then calls setContentLayout for the subclass's views. The boolean hooks default
 * to false and refreshAds does nothing, so a screen changes behaviour only by overriding them.
 */
package com.ixlerel.dev14304.app133256;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: applies the theme, sets the content layout and titles the action
 * bar through the hooks that each screen overrides.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	/**
	 * A feature served by a provider is on unless that provider is "none".
	 */
	public static class AdPolicy {
		public boolean isEnabled(Context context, String provider) {
			return !"none".equals(provider);
		}
	}

	/**
	 * Adds nothing, so it applies the provider rule of AdPolicy unchanged.
	 */
	public static class Preferences extends AdPolicy {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate, which builds the window and action bar from the current
		// theme.
		setTheme(getThemeResId());
		super.onCreate(savedInstanceState);
		setContentLayout();
	}

	/**
	 * Public because the framework's ContextThemeWrapper declares it so. Detail screens start from
	 * the unpinned detail style.
	 */
	public int getThemeResId() {
		return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
	}

	protected void setupActionBar() {
		final ActionBar actionBar = getSupportActionBar();
		// Screens without a support action bar skip the title silently.
		if (actionBar != null) {
			actionBar.setTitle(getActivityTitle());
		}
	}

	protected boolean isHomeActivity() {
		return false;
	}

	protected boolean isDetailActivity() {
		return false;
	}

	protected boolean isAdEnabled() {
		return false;
	}

	protected boolean isPreferenceEnabled() {
		return false;
	}

	public void refreshAds() {
	}

	public abstract String[] getActivityClasses();

	protected abstract String getActivityType();

	protected abstract String getActivityTitle();

	protected abstract void setContentLayout();
}
