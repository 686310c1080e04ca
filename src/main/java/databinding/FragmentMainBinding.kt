/*
 * Looks up every view of the fragment_main layout once, when the binding is built from its root,
 * and keeps each one as a field. inflate builds the layout and the binding together.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.gms.ads.AdView
import com.google.android.material.button.MaterialButton
import jp.velralor.fourcropper.R

/** The views of fragment_main. */
class FragmentMainBinding(private val rootView: LinearLayout) : ViewBinding {
    /**
     * These initializers run after rootView is set, so each lookup searches the inflated tree. An
     * id missing from the layout makes the !! in view throw NullPointerException.
     */
    val mainImageView: ImageView = view(R.id.main_image_view)
    val fragmentMainHintText: TextView = view(R.id.fragment_main_hint_text)
    val fragmentMainResetButton: MaterialButton = view(R.id.fragment_main_reset_button)
    val fragmentMainSelectText: TextView = view(R.id.fragment_main_select_text)
    val fragmentMainSplitButton: MaterialButton = view(R.id.fragment_main_split_button)
    val fragmentMainSplitText: TextView = view(R.id.fragment_main_split_text)
    val fragmentMainSaveButton: MaterialButton = view(R.id.fragment_main_save_button)
    val fragmentMainSaveText: TextView = view(R.id.fragment_main_save_text)
    val fragmentMainShareButton: MaterialButton = view(R.id.fragment_main_share_button)
    val fragmentMainShareText: TextView = view(R.id.fragment_main_share_text)
    val adView: AdView = view(R.id.ad_view)

    override fun getRoot(): LinearLayout = rootView

    /**
     * T is inferred from the field being initialized. If a view's class does not match its field,
     * assigning the field throws ClassCastException while the binding is built.
     */
    private fun <T : View> view(id: Int): T = rootView.findViewById(id)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMainBinding {
            // With attachToRoot false, inflate returns the layout's own root rather than the
            // parent, which the cast to LinearLayout depends on.
            val root = inflater.inflate(R.layout.fragment_main, parent, false) as LinearLayout
            // Attaching is done by hand here. With attachToParent true and a null parent, the
            // layout is built but stays unattached.
            if (attachToParent) parent?.addView(root)
            return FragmentMainBinding(root)
        }
    }
}
