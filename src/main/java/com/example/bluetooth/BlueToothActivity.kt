/*
 * Screen that lists bonded Bluetooth devices, then devices found by a discovery scan, and returns
 * the device the user picks to its caller. onCreate builds the toolbar and list, then
 * startDiscovery registers a broadcast receiver, fills dataList with a paired section and an
 * unpaired header, and starts the scan. The receiver appends each found unbonded device to that
 * same dataList, which the adapter displays. A connect click in the adapter sets selectedDevice,
 * and its observer puts the address and name into a RESULT_OK intent and finishes. onDestroy
 * unregisters the receiver and cancels discovery, and most lifecycle overrides wrap the super call
 * in ActivityInfo trace calls.
 */
package com.example.bluetooth

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvilio.sdk.agent.engine.external.ActivityInfo
import com.welvilio.sdk.agent.engine.external.Instrumented
import com.welvilio.sdk.agent.engine.external.MethodInfo
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

@Instrumented
class BlueToothActivity : AppCompatActivity() {
    
    lateinit var mRecyclerView: RecyclerView
    /**
     * Backing list shared with the adapter; startDiscovery and the receiver only append to it, and
     * nothing here removes rows.
     */
    private val dataList = arrayListOf<ListData>()
    private val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    /**
     * Holds the picked device: ListAdapter sets it on a connect click, and the observer in
     * onCreate turns it into the activity result.
     */
    private val selectedDevice: MutableLiveData<ListData.BluetoothData> = MutableLiveData()
    /**
     * Lazy, so it is built on first use in initView; it keeps references to this dataList and
     * selectedDevice, so appends here show up after a notify call.
     */
    private val adapter: ListAdapter by lazy { ListAdapter(dataList, selectedDevice) }

    /**
     * 初始化view
     */
    private fun initView() {
        val toolBar: Toolbar = findViewById(R.id.toolBar)
        setSupportActionBar(toolBar)
        supportActionBar?.setHomeButtonEnabled(true)
        // The up arrow's click arrives as android.R.id.home in onOptionsItemSelected, which goes
        // back.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mRecyclerView = findViewById(R.id.bluetoothList)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
    }

    @SuppressLint("MissingPermission")
    private fun startDiscovery(){
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND)
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // The receiver is registered before the scan starts at the end of this method, so
        // ACTION_FOUND broadcasts from the start of the scan are caught.
        registerReceiver(receiver, intentFilter)
        val pairDevices = bluetoothAdapter.bondedDevices
        // The paired header is added only when at least one device is bonded; bonded devices whose
        // name is null or empty are left out.
        if (pairDevices.size > 0) {
            dataList.add(ListData.TitleData("已配对"))
            for (device in pairDevices) {
                if (!TextUtils.isEmpty(device.name)) {
                    dataList.add(ListData.BluetoothData(device.name, device.address))
                }
            }
        }
        // The unpaired header is always added last here, so devices appended by the receiver land
        // beneath it.
        dataList.add(ListData.TitleData("未配对"))
        // One full refresh covers the headers and bonded rows; later scan results use
        // notifyItemInserted instead.
        adapter.notifyDataSetChanged()
        bluetoothAdapter.startDiscovery()
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            with(this@BlueToothActivity){
                when (intent?.action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        // Only a change to STATE_OFF shows a toast; other states, and a missing
                        // extra that defaults to ERROR, do nothing.
                        if (intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_OFF) {
                            Toast.makeText(this, "蓝牙已关闭",Toast.LENGTH_LONG).show()
                        }
                    }
                    BluetoothDevice.ACTION_FOUND -> {
                        val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                        // Bonded devices are skipped because startDiscovery already listed them,
                        // and nameless devices are dropped; nothing checks for duplicates, so a
                        // device reported twice is appended twice.
                        if (device!= null&&device.bondState != BluetoothDevice.BOND_BONDED) {
                            if(device.name != null){
                                val data = ListData.BluetoothData(device.name,device.address)
                                dataList.add(data)
                                // With rows [paired header, two devices, unpaired header], the
                                // first found device goes to index 4, and only that new row is
                                // bound.
                                adapter.notifyItemInserted(dataList.size -1)
                            }
                        }
                    }
                    /**
                    蓝牙设备搜索完成
                     */
                    BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                        // Once the scan ends, tips_layout is hidden; the list itself is left as it
                        // is.
                        val linearLayout: LinearLayout = findViewById(R.id.tips_layout)
                        linearLayout.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(this::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blue_tooth)
        initView()
        startDiscovery()
        // selectedDevice starts with no value, so this observer runs only after a connect click,
        // and then only while the activity is at least started; the first pick ends the screen.
        selectedDevice.observe(this) {
            val resultIntent = Intent()
            resultIntent.putExtra("address",it.address)
            resultIntent.putExtra("name",it.name)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
        ActivityInfo.endTraceActivity(this::class.java.name)
    }

    @SuppressLint("MissingPermission")
    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in startDiscovery and stops any scan that is still running.
        unregisterReceiver(receiver)
        bluetoothAdapter?.cancelDiscovery()
    }

    override fun finish() {
        super.finish()
        ActivityInfo.finishActivity(this::class.java.name)
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        MethodInfo.onOptionsItemSelectedEnter(item,this::class.java.name)
        // The home item goes back the same way as the back key, and other items get the default
        // handling. apply runs the two tracking calls after either branch and still returns that
        // branch's Boolean.
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }.apply {
            MethodInfo.onOptionsItemSelectedEnd()
            SensorsDataAutoTrackHelper.trackMenuItem(this@BlueToothActivity,item)
        }
    }

    override fun onPause() {
        ActivityInfo.pauseActivity(this::class.java.name)
        super.onPause()
        ActivityInfo.endPauseActivity(this::class.java.name)
    }

    override fun onRestart() {
        ActivityInfo.onReStartTrace(this::class.java.name)
        super.onRestart()
        ActivityInfo.endReStartTrace(this::class.java.name)
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(this::class.java.name)
        super.onResume()
        ActivityInfo.endResumeTrace(this::class.java.name)
    }

    override fun onStart() {
        ActivityInfo.onStartTrace(this::class.java.name)
        super.onStart()
        ActivityInfo.endStartTrace(this::class.java.name)
    }

    override fun onStop() {
        super.onStop()
        ActivityInfo.stopActivity()
    }

    companion object
}
