/*
 * Runs the device-testing screen. A DeviceTestingViewModel receives network and earphone state
 * from two broadcast receivers, which are registered in onCreate and unregistered in onDestroy.
 * Its test-step LiveData decides which fragment fills the shared container and whether the give-up
 * label shows. The prepare fragment is added only once READ_PHONE_STATE is granted, and a refused
 * request closes the activity. The back key and the give-up label open the same confirmation
 * dialog, and only its negative button finishes the screen.
 */
package com.baijiayun.liveuibase.devicetesting

import android.Manifest.permission.READ_PHONE_STATE
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseScreenActivity
import com.baijiayun.liveuibase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.devicetesting.fragment.DeviceTestingDialogFragment
import com.baijiayun.liveuibase.devicetesting.fragment.DeviceTestingFragment
import com.baijiayun.liveuibase.devicetesting.fragment.DeviceTestingPrepareFragment
import com.baijiayun.liveuibase.devicetesting.fragment.DeviceTestingResultFragment

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
class DeviceTestingActivity : BaseScreenActivity() {
    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, DeviceTestingActivity::class.java)
            ContextCompat.startActivity(context, intent, null)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.bjy_base_activity_device_testing
    }

    /**
     * Assigned in onCreate before either receiver is registered, because both receivers write into
     * it as soon as a broadcast arrives.
     */
    private lateinit var deviceTestingViewModel: DeviceTestingViewModel
    /**
     * Each fragment is created once and reused, so replacing the container twice for the same step
     * puts the same instance back.
     */
    private val prepareFragment by lazy {
        DeviceTestingPrepareFragment()
    }
    /**
     * One dialog instance serves every show, so showGiveUpDialog sets its texts and listener again
     * each time.
     */
    private val giveUpDialog by lazy {
        DeviceTestingDialogFragment()
    }
    private val testingFragment by lazy {
        DeviceTestingFragment()
    }
    private val testingResultFragment by lazy {
        DeviceTestingResultFragment()
    }
    /**
     * Inner classes, so the receivers can reach the activity's view model directly.
     */
    private val netWorkStateReceiver = NetWorkStateReceiver()
    private val earphoneStateReceiver = EarphoneStateReceiver()
    private fun initAction() {
        // The observer is bound to this activity's lifecycle. The first branch sets the give-up
        // label's visibility. The second branch swaps fragments only for Start and TestEnd; any
        // other step leaves the current fragment in place.
        deviceTestingViewModel.getTestStepChange().observe(this) { testStep ->
            when (testStep) {
                DeviceTestingViewModel.TestStep.TestEnd -> {
                    findViewById<TextView>(R.id.bjy_base_device_testing_give_up_tv).visibility = View.INVISIBLE
                }
                else -> {
                    findViewById<TextView>(R.id.bjy_base_device_testing_give_up_tv).visibility = View.VISIBLE
                }
            }
            when (testStep) {
                DeviceTestingViewModel.TestStep.Start -> {
                    replaceFragment(
                        R.id.bjy_base_device_testing_fragment_container, testingFragment)
                }
                DeviceTestingViewModel.TestStep.TestEnd -> {
                    replaceFragment(
                        R.id.bjy_base_device_testing_fragment_container, testingResultFragment)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Positive keeps testing by only dismissing the dialog; negative ends the whole activity
     * rather than the dialog alone.
     */
    private fun showGiveUpDialog() {
        giveUpDialog.setTitle(
            getString(R.string.bjy_base_device_testing_quit_give_up)
        )
        giveUpDialog.setContent(
            getString(R.string.bjy_base_device_testing_quit_tip)
        )
        giveUpDialog.setNegativeButtonText(
            getString(R.string.bjy_base_device_testing_give_up)
        )
        giveUpDialog.setPositiveButtonText(
            getString(R.string.bjy_base_device_testing_continue)
        )
        giveUpDialog.buttonClickedListener = object : DeviceTestingDialogFragment.OnButtonClickedListener {

            override fun onPositive() {
                giveUpDialog.dismissAllowingStateLoss()
            }

            override fun onNegative() {
                finish()
            }

        }
        giveUpDialog.show(supportFragmentManager, DeviceTestingDialogFragment::class.simpleName)
    }
    /**
     * Super is not called, so back never closes the screen directly; leaving always goes through
     * the dialog's negative button.
     */
    override fun onBackPressed() {
        showGiveUpDialog()
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Translucent status is cleared and system bar backgrounds are drawn so that the white
        // status bar colour set next takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.base_white)
        // The factory lambda runs only when the provider has no stored instance for this activity,
        // so a configuration change keeps the same view model.
        deviceTestingViewModel = ViewModelProvider(this, BaseViewModelFactory { DeviceTestingViewModel() })
            .get(DeviceTestingViewModel::class.java)
        deviceTestingViewModel.setContext(this)
        // A fresh filter is built for the second receiver, so each receiver gets only its own
        // actions: connectivity for one, wired and Bluetooth headset events for the other.
        var filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(netWorkStateReceiver, filter)
        filter = IntentFilter()
        filter.addAction(Intent.ACTION_HEADSET_PLUG)
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        registerReceiver(earphoneStateReceiver, filter)
        deviceTestingViewModel.getEarphoneStatus(this)
        initAction()
        findViewById<TextView>(R.id.bjy_base_device_testing_give_up_tv).setOnClickListener {
            showGiveUpDialog()
        }

        // Request code 0 is the value onRequestPermissionsResult matches against.
        if (ContextCompat.checkSelfPermission(
                this,
                READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            addFragment(R.id.bjy_base_device_testing_fragment_container, prepareFragment, DeviceTestingPrepareFragment::class.simpleName)
        } else {
            requestPermissions(
                arrayOf(READ_PHONE_STATE),
                0
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(netWorkStateReceiver)
        unregisterReceiver(earphoneStateReceiver)
    }

    /**
     * For example, grantResults [GRANTED] adds the prepare fragment. An empty array, as when the
     * request is cancelled, or a denial finishes the activity. Other request codes fall through
     * untouched.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 0 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            addFragment(R.id.bjy_base_device_testing_fragment_container, prepareFragment, DeviceTestingPrepareFragment::class.simpleName)
        } else if (requestCode == 0){
            finish()
        }
    }

    /**
     * The intent contents are ignored; each connectivity broadcast re-reads the Wi-Fi and mobile
     * NetworkInfo and maps them to one NetState.
     */
    inner class NetWorkStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val gprsNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            // If neither network type is available the state is reported as None; a missing
            // info counts as not connected.
            if (wifiNetInfo == null && gprsNetInfo == null) {
                deviceTestingViewModel.netState.value = DeviceTestingViewModel.NetState.None
                return
            }
            when {
                wifiNetInfo?.isConnected != true && gprsNetInfo?.isConnected != true -> {
                    //无网络
                    deviceTestingViewModel.netState.value = DeviceTestingViewModel.NetState.None
                }
                // The order of the branches matters: when both Wi-Fi and mobile report connected,
                // the state is Wifi because this branch is tested first.
                wifiNetInfo?.isConnected == true -> {
                    //已连接WIFI
                    deviceTestingViewModel.netState.value = DeviceTestingViewModel.NetState.Wifi
                }
                gprsNetInfo?.isConnected == true -> {
                    //已连接网络
                    deviceTestingViewModel.netState.value = DeviceTestingViewModel.NetState.Mobile
                }
            }
        }

    }

    /**
     * Writes true or false into earphoneState; a broadcast that matches no case leaves the
     * previous value in place.
     */
    inner class EarphoneStateReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED == action) {
                // The adapter's current HEADSET profile state is read instead of the broadcast
                // extras. Transitional states such as connecting or disconnecting match neither
                // check and change nothing.
                val state = BluetoothAdapter.getDefaultAdapter().
                getProfileConnectionState(BluetoothProfile.HEADSET)
                if (BluetoothProfile.STATE_CONNECTED == state) {
                    deviceTestingViewModel.earphoneState.value = true
                }
                if (BluetoothProfile.STATE_DISCONNECTED == state) {
                    deviceTestingViewModel.earphoneState.value = false
                }
            } else if (Intent.ACTION_HEADSET_PLUG == action && intent != null && intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    deviceTestingViewModel.earphoneState.value = false
                } else if (intent.getIntExtra("state", 0) == 1) {
                    deviceTestingViewModel.earphoneState.value = true
                }
            }

        }

    }

}
