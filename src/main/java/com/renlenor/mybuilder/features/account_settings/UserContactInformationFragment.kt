package com.renlenor.mybuilder.features.account_settings

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.databinding.FragmentContactInfoBinding
import com.renlenor.mybuilder.extensions.setShow
import com.renlenor.mybuilder.features.account_settings.contracts.UserContactInformationContract
import com.renlenor.mybuilder.features.account_settings.presenters.UserContactInformationPresenter
import java.io.File

/**
 * The user's profile: name, email, phone, bio and photo. Opened with CREATE_ACCOUNT, it also asks
 * for a password (and a distributor id where samples are sent), making an anonymous account a full one.
 */
class UserContactInformationFragment : BaseFragment(), UserContactInformationContract.View {
    private var _binding: FragmentContactInfoBinding? = null
    private val binding get() = _binding!!
    private lateinit var presenter: UserContactInformationPresenter
    private var createAccount = false
    private var newImage: Uri? = null
    private var progress: ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentContactInfoBinding.inflate(inflater, container, false)
        createAccount = requireActivity().intent.getBooleanExtra(UserContactInformationActivity.CREATE_ACCOUNT, false)
        updateMenu(binding.root, LocalizationManager.translate(getString(if (createAccount) R.string.create_account else R.string.settings_profile)))
        presenter = UserContactInformationPresenter(requireActivity())
        presenter.attachView(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUserDetails(false)
        binding.password.setShow(createAccount)
        // Creating an account sends no bio (saveUser takes none), so it is asked for only when editing.
        binding.bio.setShow(!createAccount)
        if (createAccount) {
            presenter.saveActivityWasInitiated()
            presenter.checkReturnAddressNeeded()
        }
        binding.photo.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO)
        }
        binding.save.setOnClickListener { save() }
        presenter.getUpdatedUser(false)
    }

    private fun save() {
        val bio = binding.bio.text.toString()
        if (bio.length > UserContactInformationPresenter.MAX_BIO_CHARACTERS) {
            showError(LocalizationManager.translate(getString(R.string.profile_bio)) + ": " + bio.length + "/" + UserContactInformationPresenter.MAX_BIO_CHARACTERS)
            return
        }
        val first = binding.firstName.text.toString().trim()
        val last = binding.lastName.text.toString().trim()
        val email = binding.email.text.toString().trim()
        val phone = binding.phone.text.toString().trim()
        if (createAccount) {
            presenter.saveUser(first, last, email, phone, binding.password.text.toString(), newImage, binding.distributorId.text.toString().trim())
        } else {
            presenter.saveUserData(hashMapOf("first_name" to first, "last_name" to last, "display_name" to "$first $last".trim(),
                "display_email" to email, "display_phone" to phone, "display_bio" to bio), newImage)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val picked = data?.data
        if (requestCode != REQUEST_PHOTO || resultCode != Activity.RESULT_OK || picked == null) return
        // The picked image is copied to a file of the app's own, which the upload reads.
        val file = File(requireContext().cacheDir, "profile_image.png")
        requireContext().contentResolver.openInputStream(picked)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        newImage = Uri.fromFile(file)
        Glide.with(this).load(file).signature(ObjectKey(System.nanoTime())).into(binding.photo)
    }

    override fun setUserDetails(temporaryRemoveListeners: Boolean) {
        val binding = _binding ?: return
        val name = UserManager.getDisplayName().orEmpty()
        binding.firstName.setText(name.substringBefore(" "))
        binding.lastName.setText(name.substringAfter(" ", ""))
        binding.email.setText(UserManager.getDisplayEmail())
        binding.phone.setText(UserManager.getDisplayPhone())
        binding.bio.setText(UserManager.getDisplayBio())
        if (newImage == null && UserManager.getAvatarHttps() != null) {
            Glide.with(this).load(UserManager.getAvatarHttps()).placeholder(R.drawable.ic_profile_photo).into(binding.photo)
        }
    }

    override fun showDialog(message: String?) {
        progress?.dismiss()
        progress = message?.let { ProgressDialog.show(requireContext(), null, it) }
    }

    override fun initSaveUi(showSamples: Boolean) {
        binding.distributorId.setShow(showSamples)
        binding.save.text = LocalizationManager.translate(getString(R.string.create_account))
    }

    override fun resetImageUri() {
        newImage = null
    }

    override fun finish() {
        activity?.finish()
    }

    override fun showUserUpdateSuccessView() {
        Toast.makeText(context, LocalizationManager.translate(getString(R.string.profile_saved)), Toast.LENGTH_SHORT).show()
    }

    override fun showError(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        progress?.dismiss()
        presenter.detachView()
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val REQUEST_PHOTO = 1401
    }
}
