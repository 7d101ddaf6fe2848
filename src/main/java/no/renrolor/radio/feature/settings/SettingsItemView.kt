/*
 * A settings row view that inflates its own layout, reads title, subtitle and icon resource ids
 * from XML attributes at construction, and applies them once inflation finishes. The row starts as
 * a plain click row; setToggle or setRadioButton switch it to a mode that shows the matching
 * control. Taps are reported only after setOnCheckedListener is installed, and the row never flips
 * a control itself, so callers must push the new state back through setToggle or setRadioButton.
 */
package no.renrolor.radio.feature.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import no.renrolor.radio.feature.settings.databinding.ViewSettingsItemBinding

class SettingsItemView(
	context: Context,
	attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet) {

	private val binding = ViewSettingsItemBinding.inflate(LayoutInflater.from(context), this)

	private var settingType = SettingType.Click

	/**
	 * -1 marks an attribute that was not given; getResourceId also falls back to it when the value
	 * is not a resource.
	 */
	private var notSet = -1

	// region title & icon
	private var titleId = notSet

	private var subTitleId = notSet

	private var iconId = notSet
	// end region

	init {
		context.obtainStyledAttributes(attributeSet, R.styleable.TitleAndIconView)
			.run {
				if (hasValue(R.styleable.TitleAndIconView_viewTitle)) {
					titleId = getResourceId(R.styleable.TitleAndIconView_viewTitle, notSet)
				}

				if (hasValue(R.styleable.TitleAndIconView_viewSubTitle)) {
					subTitleId = getResourceId(R.styleable.TitleAndIconView_viewSubTitle, notSet)
				}

				if (hasValue(R.styleable.TitleAndIconView_viewIcon)) {
					iconId = getResourceId(R.styleable.TitleAndIconView_viewIcon, notSet)
				}

				// Returns the TypedArray for reuse, so every read must come before this call.
				recycle()
			}
	}

	override fun onFinishInflate() {
		super.onFinishInflate()

		if (titleId != notSet) {
			binding.textViewTitle.setText(titleId)
		}

		// The subtitle is made visible only when one is supplied, here or through setSubTitle.
		if (subTitleId != notSet) {
			binding.textViewSubTitle.apply {
				setText(subTitleId)
				visibility = VISIBLE
			}
		}

		if (iconId != notSet) {
			binding.imageViewSetting.setImageResource(iconId)
		}
	}

	fun setSubTitle(text: String) {
		binding.textViewSubTitle.apply {
			setText(text)
			visibility = VISIBLE
		}
	}

	fun setToggle(checked: Boolean) {
		settingType = SettingType.Toggle

		binding.settingCheckBox.apply {
			visibility = VISIBLE
			isChecked = checked
			// Making the control non-clickable lets taps on it fall through to the row's own click
			// handling.
			isClickable = false
		}
	}

	fun setRadioButton(checked: Boolean) {
		settingType = SettingType.RadioButton

		binding.settingRadioButton.apply {
			visibility = VISIBLE
			isChecked = checked
			isClickable = false
		}
	}

	fun setOpenOutsideAppIcon() {
		binding.imageViewOpenOutsideApp.visibility = VISIBLE
	}

	/**
	 * The row handler reports the value the control would take: a Toggle row whose box is checked
	 * calls the listener with false. A Click row always gets false.
	 */
	fun setOnCheckedListener(checkedListener: (Boolean) -> Unit) {
		binding.apply {
			root.setOnClickListener {
				when (settingType) {
					SettingType.Click -> checkedListener(false)
					SettingType.RadioButton -> checkedListener(!settingRadioButton.isChecked)
					SettingType.Toggle -> checkedListener(!settingCheckBox.isChecked)
				}
			}
			// setOnClickListener makes these controls clickable again, so if it runs after
			// setToggle or setRadioButton, a tap on the control flips it and reports its new
			// state.
			settingRadioButton.setOnClickListener {
				checkedListener(settingRadioButton.isChecked)
			}
			settingCheckBox.setOnClickListener {
				checkedListener(settingCheckBox.isChecked)
			}
		}
	}

	enum class SettingType {
		Click,
		RadioButton,
		Toggle,
	}
}
