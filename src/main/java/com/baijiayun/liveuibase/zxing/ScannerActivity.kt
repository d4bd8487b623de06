/*
 * A camera screen that reads one QR code and hands its text to AsCameraActivity as the "url"
 * extra. Scanning is set up in onCreate, but the camera runs only between onResume and onPause,
 * and only once the permission is granted; a refusal closes the screen.
 */
package com.baijiayun.liveuibase.zxing

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.ascamera.AsCameraActivity
import com.baijiayun.liveuibase.databinding.UibaseActivityScannerBinding
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

/**
 * Scans the room's QR code (the enter url a room screen shows for its user's phone camera) and
 * opens the phone-as-camera screen with it.
 */
class ScannerActivity : AppCompatActivity(), BarcodeCallback {

    private val REQUEST_CODE_PERMISSION_CAMERA = 1

    private lateinit var binding: UibaseActivityScannerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UibaseActivityScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvScanner.setText(R.string.base_live_scanner_tip)
        binding.ivBack.setOnClickListener { finish() }
        // decodeSingle reports just the first code read, so barcodeResult fires once per scan.
        binding.dbarcodeView.decodeSingle(this)
    }

    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            binding.dbarcodeView.resume()
        } else {
            // When the prompt closes, the activity resumes again and this check runs anew,
            // starting the preview if the permission was granted.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_PERMISSION_CAMERA)
        }
    }

    override fun onPause() {
        super.onPause()
        // Frees the camera whenever the screen leaves the foreground.
        binding.dbarcodeView.pause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Android gives an empty result when the request is interrupted; that doesn't close the
        // screen, and the next onResume asks again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without the camera there is nothing to scan with.
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA && grantResults.isNotEmpty()
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish()
        }
    }

    /**
     * The code read is the room's enter url.
     */
    override fun barcodeResult(result: BarcodeResult) {
        startActivity(Intent(this, AsCameraActivity::class.java).putExtra("url", result.text))
        // Closing the scanner means that going back from the camera screen skips it.
        finish()
    }
}
