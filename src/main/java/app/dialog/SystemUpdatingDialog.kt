/*
 * Full-screen, non-cancellable dialog that shows a title and message while the system is updating.
 * The binding is created only in onCreate, which runs on the first show, so setTexts must be
 * called after show(); before that, the lateinit access throws.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import com.solneno.R
import com.solneno.databinding.DialogSystemUpdatingBinding

class SystemUpdatingDialog(
    val mContext: Context
) : Dialog(mContext, R.style.FullscreenDialogStyle){
    lateinit var mBinding: DialogSystemUpdatingBinding


    fun setTexts(message: String?, title: String?) {
        mBinding.messageText.text = message;
        mBinding.titleText.text = title;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogSystemUpdatingBinding.inflate(LayoutInflater.from(mContext))
        setContentView(mBinding.root)

        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT

            // Assigns the modified attributes back so the width change reaches the window.
            window?.attributes = this
        }
        setCancelable(false) // 不可用返回键和触摸屏幕关闭
    }

}
