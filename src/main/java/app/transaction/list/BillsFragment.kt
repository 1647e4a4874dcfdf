/*
 * Shows a billing screen with unpaid bills and payment history in a flipper switched by a radio
 * group, plus a transaction list, the total balance and a pay button. setupView binds the views,
 * subscribes to the view model and to the payment event bus, starts the first load and builds the
 * adapters. Each load shows progress until onInvoicesLoaded fills the lists. A tapped invoice is
 * saved through DownloadManager into Downloads, and the completion broadcast opens the finished
 * file in a chooser. From API 23 to 32 a download first needs the storage permission, and it
 * resumes from onRequestPermissionsResult once that is granted.
 */
package app.transaction.list

import android.Manifest
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentBillsBinding
import app.core.RemoteConfig
import app.core.SessionStore
import app.events.EventBus
import app.events.PaymentSucceededEvent
import app.rx.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.concurrent.TimeUnit
import om.awasr.AwasrApp
import om.awasr.R
import om.awasr.data.model.InvoiceItem
import om.awasr.data.model.TransactionItem
import om.awasr.data.model.response.InvoicesResponse
import ui.base.BaseActivity
import ui.base.BaseFragment
import om.awasr.ui.quickpayment.QuickPaymentActivity

class BillsFragment: BaseFragment() {

    companion object {
        fun createFragment(): BillsFragment {
            return BillsFragment()
        }
    }

    override fun getLayoutId() = R.layout.fragment_bills

    private var _binding: FragmentBillsBinding? = null
    /**
     * Valid only between setupView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: FragmentBillsBinding
        get() {
            return _binding!!
        }

    /**
     * Id of the most recently enqueued download, and 0 before any. The receiver ignores
     * completions for any other id, so when two downloads overlap only the later one opens.
     */
    var downloadID = 0L
        private set
    /**
     * Invoice kept while the permission prompt is open, so that it can be downloaded again once
     * the permission is granted.
     */
    private var invoiceItem: InvoiceItem? = null
    lateinit var paymentHistoryListAdapter: InvoiceListAdapter
    lateinit var myBillsListAdapter: InvoiceListAdapter
    lateinit var transactionListAdapter: TransactionAdapter

    private val onDownloadComplete = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getLongExtra(
                DownloadManager.EXTRA_DOWNLOAD_ID,
                -1
            )

            val query = DownloadManager.Query()
            query.setFilterById(downloadID)
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val c = manager.query(query)
            // Acts only when the broadcast's id matches downloadID and the query found that
            // download's row.
            if (c.moveToFirst() && id == downloadID) {
                val status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
                if (status == DownloadManager.STATUS_SUCCESSFUL) {

                    val fileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))

                    val filePath = fileUri?.replace("file:", "", false)

                    if (filePath != null) {
                        openFile(filePath)
                    }
                }
            }
            // Closed on every path, including when the query returned no row.
            c.close()
        }
    }
    private val viewModel by lazy { getViewModel(InvoiceViewModel::class.java) }

    override fun setupView(view: View) {
        // Must come first, because refreshBills below already reads the binding.
        _binding = FragmentBillsBinding.bind(view)

        // The adapters are lateinit and assigned further down, yet onInvoicesLoaded uses them, so
        // this relies on the first result arriving after setupView returns.
        observeViewModel()
        refreshBills()

        binding.swipeRefresh.setOnRefreshListener { onRefreshRequested() }
        binding.filterGroup.setOnCheckedChangeListener { group, checkedId ->
            onFilterChanged(group, checkedId)
        }

        // Both invoice lists route taps to downloadInvoice.
        paymentHistoryListAdapter = InvoiceListAdapter(activity!!) {
            onInvoiceSelected(it)
        }

        myBillsListAdapter = InvoiceListAdapter(activity!!) {
            onInvoiceClicked(it)
        }

        transactionListAdapter = TransactionAdapter(activity!!) {
            onTransactionSelected(it)
        }

        binding.paymentHistoryRecycler.apply {
            adapter = paymentHistoryListAdapter
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false)
        }

        binding.myBillsRecycler.apply {
            adapter = myBillsListAdapter
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false)
        }

        binding.transactionRecycler.apply {
            adapter = transactionListAdapter
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The download receiver, registered by the first invoice download, goes with the view.
        try {
            context?.unregisterReceiver(onDownloadComplete)
        } catch (e: IllegalArgumentException) {
            // Nothing was downloaded, so it was never registered.
        }
        _binding = null
    }

    private fun observeViewModel() {
        compositeDisposable.add(
            EventBus.observe(PaymentSucceededEvent::class.java)
                .subscribe { onPaymentSucceeded(it) }
        )

        // Each response from loadInvoices is delivered to onInvoicesLoaded.
        viewModel.invoices.observe(this) { onInvoicesLoaded(it) }
    }

    private fun onPaymentSucceeded(event: PaymentSucceededEvent) {
        showProgress()

        // Waits for the configured number of seconds, or 5 when none is set, then refreshes once.
        // This gives the payment time to show up in the next load.
        val waitingTime = RemoteConfig.waitingSeconds ?: 5L
        val observable = Observable.timer(waitingTime, TimeUnit.SECONDS)
        // Disposed with the fragment, so a wait that outlasts the screen refreshes no view.
        compositeDisposable.add(observable.subscribeOn(SchedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onRefreshTimer(it) })
    }

    /**
     * The timer's tick value is not used.
     */
    private fun onRefreshTimer(l: Long?) {
        refreshBills()
    }

    private fun onInvoicesLoaded(response: InvoicesResponse) {
        // Ends the progress shown by refreshBills.
        dismissProgress()

        if (response.unpaidInvoiceList.isNullOrEmpty()) {
            binding.myBillsRecycler.visibility = View.GONE
            binding.myBillsEmpty.visibility = View.VISIBLE
        } else {
            myBillsListAdapter.setInvoiceList(response.unpaidInvoiceList)
            binding.myBillsRecycler.visibility = View.VISIBLE
            binding.myBillsEmpty.visibility = View.GONE
        }

        // An empty or missing history leaves the rows from the previous load on screen.
        if (!response.paymentHistoryList.isNullOrEmpty()) {
            paymentHistoryListAdapter.setInvoiceList(response.paymentHistoryList)
        }

        if (response.transactionList.isNullOrEmpty()) {
            binding.transactionRecycler.visibility = View.GONE
            binding.transactionsHeader.visibility = View.GONE
            binding.transactionsEmpty.visibility = View.VISIBLE
        } else {
            transactionListAdapter.setTransactionList(response.transactionList!!)
            binding.transactionRecycler.visibility = View.VISIBLE
            binding.transactionsHeader.visibility = View.VISIBLE
            binding.transactionsEmpty.visibility = View.GONE
        }

        // The balance text changes only when both totalBalance and its priceData are present;
        // otherwise the earlier text stays.
        response.totalBalance?.apply {
            this.priceData?.apply {
                binding.totalBalanceAmount.text = this.valueFormatted
                binding.totalBalanceCurrency.text = this.currencyIso
            }
        }


        val plans = SessionStore.plans

        // With no plans in SessionStore, the button is disabled, dimmed to half alpha and loses
        // its listener.
        if (plans.isNullOrEmpty()) {
            binding.payButton.apply {
                isEnabled = false
                setOnClickListener(null)
                alpha = 0.5f
            }
        } else {
            binding.payButton.apply {
                isEnabled = true
                setOnClickListener { onPayClicked(it) }

                alpha = 1.0f
            }
        }
    }

    private fun onPayClicked(view: View) {
        val intent = QuickPaymentActivity.LAUNCHER.createIntent(activity, true)
        startActivity(intent)
    }

    private fun onRefreshRequested() {
        refreshBills()
    }

    private fun onFilterChanged(group: RadioGroup, checkedId: Int) {
        // filter_my_bills shows child 0, and any other checked id shows child 1.
        if (checkedId == R.id.filter_my_bills) {
            binding.contentFlipper.displayedChild = 0
        } else {
            binding.contentFlipper.displayedChild = 1
        }
    }

    private fun onInvoiceSelected(item: InvoiceItem?) {
        downloadInvoice(item)
    }

    private fun onInvoiceClicked(item: InvoiceItem?) {
        downloadInvoice(item)
    }

    /**
     * Transaction taps have no effect.
     */
    private fun onTransactionSelected(item: TransactionItem?) {

    }

    private fun refreshBills() {
        // Stops the swipe spinner, because the progress indicator takes over until the response
        // arrives.
        binding.swipeRefresh.isRefreshing = false
        showProgress()
        viewModel.loadInvoices()
    }

    private fun downloadInvoice(item: InvoiceItem?) {
        val hasPermission = hasStoragePermission()
        if (hasPermission) {
            // A url that already starts with "http" is used as is. Any other url is prefixed with
            // RemoteConfig.imageDomain, so "/inv/42.pdf" becomes the domain followed by
            // "/inv/42.pdf".
            val fileURL =  if (item?.url?.startsWith("http") == true) {
                item.url
            } else {
                "${RemoteConfig.imageDomain}${item?.url}"
            }
            // Anything that is still not an http(s) address is dropped without a message.
            if (fileURL.startsWith("http") || fileURL.startsWith("https")) {
                val request = DownloadManager.Request(Uri.parse(fileURL))
                // The file is named after the invoice number, so number 42 is saved as
                // Downloads/42.pdf.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "${item?.number}.pdf")
                request.setTitle("${item?.number}.pdf")
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                request.setVisibleInDownloadsUi(true)
                request.setDescription("${item?.number}.pdf")
                // Requires an attached context, because the cast fails when the context is null.
                val manager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

                // From API 33 the receiver is registered with an explicit export flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context?.registerReceiver(
                        onDownloadComplete,
                        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                        Context.RECEIVER_NOT_EXPORTED
                    )
                } else {
                    context?.registerReceiver(
                        onDownloadComplete,
                        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    )
                }

                AwasrApp.instance.toaster.show(getString(R.string.download_message), Toast.LENGTH_LONG)
                // The receiver is registered before the download is enqueued, so a download that
                // finishes fast cannot complete unseen.
                this.downloadID = manager.enqueue(request)
            }
        } else {
            // hasStoragePermission has already requested the permission, so only the item is kept
            // here.
            this.invoiceItem = item
        }
    }

    private fun getFileUri(filePath: String): Uri {
        val file = File(filePath)

        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with
            // this authority is declared and its paths cover the file.
            FileProvider.getUriForFile(context!!, "${context?.packageName}.provider", file)
        } else {
            Uri.fromFile(file)
        }

        return uri
    }

    private fun openFile(filePath: String) {
        dismissProgress()
        val uri = getFileUri(filePath)
        startViewerIntent(uri)
    }

    private fun startViewerIntent(uri: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Lets the chosen viewer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            startActivity(Intent.createChooser(intent, getString(R.string.title_open_with)))
        } catch (e: ActivityNotFoundException) {
            // No app can open the file; ignore.
        }
    }

    private fun hasStoragePermission(): Boolean {
        // API 33 and later, and versions below 23, count as granted. On 23 to 32 a missing
        // WRITE_EXTERNAL_STORAGE permission is requested, and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity as BaseActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true
            }
            // 111 is the request code for the storage permission
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 111)
            return false
        } else {
            return true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 111) {
            // Retries only when exactly one result came back granted; a denial leaves invoiceItem
            // stored without acting on it.
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadInvoice(this.invoiceItem)
            }
        }
    }
}
