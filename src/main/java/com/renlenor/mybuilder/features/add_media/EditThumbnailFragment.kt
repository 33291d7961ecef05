/*
 * Lets the user crop a preview image to the viewer's zoomed region and save that region as a JPEG
 * thumbnail. onCreate reads the arguments that newInstance packed. onViewCreated loads the image,
 * sizes the viewer by media type and orientation, and, for a PDF with page selection, renders the
 * pages in the background into a horizontal list whose taps swap the previewed page. Saving crops
 * and writes the bitmap on an IO thread, hands the file Uri to the activity-scoped
 * ThumbnailViewModel and pops the back stack. All Rx work shares one CompositeDisposable, which is
 * cleared when the view is destroyed.
 */
package com.renlenor.mybuilder.features.add_media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.FragmentEditThumbnailBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty
import com.renlenor.mybuilder.features.add_media.adapters.PdfThumbnailAdapter
import com.renlenor.mybuilder.features.add_media.viewmodels.ThumbnailViewModel
import com.renlenor.mybuilder.features.add_video.InfoPageFragment
import com.renlenor.mybuilder.features.pdf_viewer.PdfUtils
import com.renlenor.mybuilder.interfaces.LoadImageListener
import com.renlenor.mybuilder.utils.ImageUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class EditThumbnailFragment : BaseFragment() {

	companion object {

		private const val IMAGE_PATH = "image_path"
		private const val FILE_PATH = "file_path"
		private const val EXTRA_MEDIA_TYPE = "media_type"
		private const val SELECT_PDF_PAGE = "select_pdf_page"

		fun newInstance(imagePath: String, mediaType:Int, filePath: String? = null, selectPdf: Boolean = false): EditThumbnailFragment {

			val fragment = EditThumbnailFragment()

			val args = Bundle()
			args.putString(IMAGE_PATH, imagePath)
			args.putInt(EXTRA_MEDIA_TYPE, mediaType)
			args.putString(FILE_PATH, filePath)
			args.putBoolean(SELECT_PDF_PAGE, selectPdf)

			fragment.arguments = args

			return fragment
		}

		/**
		 * Picks the first free name: "/thumbnail" with no extension, then "/thumbnail1.jpg",
		 * "/thumbnail2.jpg" and so on. If "thumbnail" and "thumbnail1.jpg" already exist, it
		 * writes "thumbnail2.jpg".
		 */
		fun buildThumbnailImageUri(inContext: Context?, inImage: Bitmap): Uri {

			val inImageFilePath = inContext?.applicationContext?.filesDir.toStringDefaultEmpty()
			var inImageFileName = "/thumbnail"
			var olFile = File("$inImageFilePath$inImageFileName")

			var count = 0

			while (olFile.exists()) {
				count ++
				inImageFileName = "/thumbnail$count.jpg"

				olFile = File("$inImageFilePath$inImageFileName")
			}

			try {

				val out = FileOutputStream(olFile)
				val written = inImage.compress(Bitmap.CompressFormat.JPEG, 100, out)
				out.close()
				// compress reports failure by returning false, so that case is turned into an
				// IOException and handled by the same cleanup as a stream error.
				if (!written) throw IOException("Thumbnail could not be written")

			} catch (e: IOException) {

				e.printStackTrace()
				// Removes the partly written file before rethrowing, so a failed save leaves no
				// stray file that would take up a name.
				olFile.delete()
				throw e
			}

			// The Uri is a bare absolute path with no scheme.
			return Uri.parse("${olFile.absolutePath}")
		}
	}

	private var _binding: FragmentEditThumbnailBinding? = null
	/**
	 * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
	 */
	private val binding get() = _binding!!

	private val disposable = CompositeDisposable()

	/**
	 * Scoped to the activity, so the saved Uri stays readable by other fragments of the same
	 * activity after this one is popped.
	 */
	private lateinit var thumbnailViewModel: ThumbnailViewModel

	private var imagePath: String? = null
	private var filePath: String? = null
	/**
	 * Stays 1 if no arguments were given, which sends the loaded image to rectThumbnail.
	 */
	private var mediaType = 1
	private var selectPdf = false

	private var adapter: PdfThumbnailAdapter? = null

	override fun onCreate(savedInstanceState: Bundle?) {

		super.onCreate(savedInstanceState)

		thumbnailViewModel =
			ViewModelProvider(requireActivity())[ThumbnailViewModel::class.java]

		arguments?.also {

			imagePath = it.getString(IMAGE_PATH)
			mediaType = it.getInt(EXTRA_MEDIA_TYPE)
			filePath = it.getString(FILE_PATH)
			selectPdf = it.getBoolean(SELECT_PDF_PAGE)
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
	                          savedInstanceState: Bundle?): View? {

		_binding = FragmentEditThumbnailBinding.inflate(inflater, container, false)

		updateMenu(binding.root, LocalizationManager.translate(getString(R.string.edit_thumbnail)),
			bgColor = Color.parseColor(ThemeManager.M_HEADER_BACKGROUND()),
			textColor = Color.parseColor(ThemeManager.M_TITLE_TEXT()))

		setHasOptionsMenu(true)

		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

		super.onViewCreated(view, savedInstanceState)

		binding.bSave.apply {

			setOnClickListener { saveBitmap() }
			setTextColor(Color.parseColor(ThemeManager.ACCENT_COLOR()))
		}

		binding.progress.indeterminateDrawable.setColorFilter(
			Color.parseColor(ThemeManager.M_ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)

		initPdfThumbnailList()

		requestImage(imagePath)
	}

	override fun onDestroyView() {

		// clear rather than dispose keeps the container usable if the view is created again, and
		// stops pending callbacks from touching the binding after it is set to null.
		disposable.clear()

		super.onDestroyView()
		_binding = null
	}

	/**
	 * A null path loads nothing. A failed load is ignored, so the viewer keeps its layout size.
	 */
	private fun requestImage(path:String?) {

		path?.let {
			
			ImageUtils.displayImage(requireContext(), false, it, binding.imageViewer,
				binding.progress, object : LoadImageListener<ImageView, Drawable?> {
				override fun onLoaded(item: ImageView, drawable: Drawable?) {

					// media type 4 is a PDF document
					when (mediaType) {
						2, 3 -> squareThumbnail(item)
						4 -> pdfThumbnail(drawable, item)
						else -> rectThumbnail(drawable, item)
					}
				}

				override fun onFailed(item: ImageView, drawable: Drawable?) {}
			})
		}
	}

	private fun initPdfThumbnailList() {

		// Only a PDF opened with page selection shows the page strip; filePath must then be
		// non-null, or the !! below throws.
		if (mediaType == 4 && selectPdf) {

			binding.recyclerviewPanel.show()

			binding.recyclerview.layoutManager =
				LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
			binding.recyclerview.setHasFixedSize(true)

			adapter = PdfThumbnailAdapter {

				// Resizes the viewer for the tapped page's orientation and then shows that page's
				// bitmap.
				pdfThumbnail(it, binding.imageViewer)
				binding.imageViewer.setImageBitmap(it)

				return@PdfThumbnailAdapter true
			}

			binding.recyclerview.adapter = adapter

			loadPdfThumbnailList(requireContext(), filePath!!)
		} else {

			binding.recyclerviewPanel.gone()
		}
	}

	private fun loadPdfThumbnailList(context: Context, filePath: String) {

		disposable.add(

			Single.create<ArrayList<Bitmap>> { emitter ->

				try {

					emitter.onSuccess(PdfUtils.getBitmaps(context, filePath))

				} catch (e: Exception) {

					// When the subscriber is already gone, the error is only printed rather than
					// passed to a disposed emitter.
					if (!emitter.isDisposed) {
						emitter.onError(e)
					} else {
						e.printStackTrace()
					}
				}
			}
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(

					object : DisposableSingleObserver<ArrayList<Bitmap>>() {
						override fun onSuccess(t: ArrayList<Bitmap>) {

							adapter?.addData(t)
						}

						override fun onError(e: Throwable) {

							e.printStackTrace()
						}
					}
				)
		)
	}

	private fun saveBitmap() {

		disposable.add(

			Single.create<Uri> { emitter ->

				try {

					// A null from getCroppedBitmap makes the !! throw, and the error ends in
					// onError, so nothing is saved and the screen stays open.
					emitter.onSuccess(buildThumbnailImageUri(context, getCroppedBitmap()!!))

				} catch (e: Exception) {

					if (!emitter.isDisposed) {
						emitter.onError(e)
					} else {
						e.printStackTrace()
					}
				}
			}
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(

					object : DisposableSingleObserver<Uri>() {
						override fun onSuccess(t: Uri) {

							thumbnailViewModel.setThumbnailUri(t)
							// Popping returns to the previous screen, which can read the Uri from
							// the shared ViewModel.
							activity?.supportFragmentManager?.popBackStack()
						}

						override fun onError(e: Throwable) {

							e.printStackTrace()
						}
					}
				)
		)
	}

	private fun getCroppedBitmap() : Bitmap? {

		try {

			val bitmap = (binding.imageViewer.drawable as BitmapDrawable).bitmap

			val bitmapWidth = bitmap.width
			val bitmapHeight = bitmap.height

			// The rectangle's edges are used as fractions of the image. For a 1000x800 bitmap with
			// left 0.25, top 0.1, right 0.75 and bottom 0.6, the crop starts at (250, 80) and is
			// 500x400.
			val zoomedRect = binding.imageViewer.zoomedRect
			val cropStartX = zoomedRect.left * bitmapWidth
			val cropStartY = zoomedRect.top * bitmapHeight

			val cropWidthX = (zoomedRect.right - zoomedRect.left) * bitmapWidth
			val cropHeightY = (zoomedRect.bottom - zoomedRect.top) * bitmapHeight


			// When the truncated crop size equals the full bitmap, the original bitmap is returned
			// uncropped.
			if (cropWidthX.toInt() != bitmapWidth || cropHeightY.toInt() != bitmapHeight) {

				return Bitmap.createBitmap(bitmap, cropStartX.toInt(), cropStartY.toInt(),
					cropWidthX.toInt(), cropHeightY.toInt())
			}

			return bitmap

		} catch (e: Exception) {

			return null
		}
	}

	private fun rectThumbnail(drawable: Drawable?, iv: ImageView) {

		var width = InfoPageFragment.PREVIEW_WIDTH
		var height = InfoPageFragment.PREVIEW_HEIGHT

		// Portrait drawables swap to the PDF preview dimensions. A square or null drawable keeps
		// PREVIEW_WIDTH x PREVIEW_HEIGHT.
		if (drawable != null && drawable.intrinsicWidth < drawable.intrinsicHeight) {
			width = InfoPageFragment.PDF_PREVIEW_HEIGHT
			height = InfoPageFragment.PDF_PREVIEW_WIDTH
		}

		iv.layoutParams.width = width
		iv.layoutParams.height = height
		iv.requestLayout()
	}

	private fun pdfThumbnail(drawable: Drawable?, iv: ImageView) {

		var width = InfoPageFragment.PDF_PREVIEW_WIDTH
		var height = InfoPageFragment.PDF_PREVIEW_HEIGHT

		// A portrait page swaps width and height; an equal width and height counts as landscape.
		if (drawable != null && drawable.intrinsicWidth < drawable.intrinsicHeight) {
			width = InfoPageFragment.PDF_PREVIEW_HEIGHT
			height = InfoPageFragment.PDF_PREVIEW_WIDTH
		}

		iv.layoutParams.width = width
		iv.layoutParams.height = height
		iv.requestLayout()
	}

	/**
	 * Same sizing as the Drawable overload, but based on a page bitmap tapped in the list.
	 */
	private fun pdfThumbnail(bitmap: Bitmap, iv: ImageView) {

		var width = InfoPageFragment.PDF_PREVIEW_WIDTH
		var height = InfoPageFragment.PDF_PREVIEW_HEIGHT

		if (bitmap.width < bitmap.height) {
			width = InfoPageFragment.PDF_PREVIEW_HEIGHT
			height = InfoPageFragment.PDF_PREVIEW_WIDTH
		}

		iv.layoutParams.width = width
		iv.layoutParams.height = height
		iv.requestLayout()
	}

	private fun squareThumbnail(iv: ImageView) {

		// Both sides use PREVIEW_WIDTH, which makes the viewer square.
		iv.layoutParams.width = InfoPageFragment.PREVIEW_WIDTH
		iv.layoutParams.height = InfoPageFragment.PREVIEW_WIDTH
		iv.requestLayout()
	}
}
