package soldazo.game.molpharpath.adsv2

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import java.math.BigInteger
import java.net.URL
import java.security.MessageDigest

import soldazo.game.molpharpath.R

class AdsManager private constructor(private val context: Context, private val listener: IAdsInitializeListener) {

    private var isAdsInitialized = false
    private var adRequest: AdRequest? = null
    private var consentForm: ConsentForm? = null
    private var interstitialAd: InterstitialAd? = null

    companion object {
        private const val TAG_ADS_MANAGER = "AdsManager"
        private const val TAG_CONSENT_INFO_UPDATE_HANDLER = "ConsentInfoUpdate"

        private var instance: AdsManager? = null

        @JvmStatic fun init(context: Context, listener: IAdsInitializeListener) {
            Log.d(TAG_ADS_MANAGER, "Инициализация менеджера рекламы.")
            // Only the first call takes effect. Later calls drop their context and listener.
            if (instance != null) {
                Log.e(TAG_ADS_MANAGER, "Менеджер рекламы уже был инициализирован!")
                return
            }
            instance = AdsManager(context, listener)
        }

        /**
         * Returns false before init and until consent has been resolved and initializeAds has run.
         */
        @JvmStatic fun isAdsInitialized() = instance?.isAdsInitialized ?: false

        @JvmStatic fun showConsentFormForUser() {
            instance?.showConsentForm()
        }

        @JvmStatic fun showInterstitial(activity: AppCompatActivity?) {
            if (!AdsHelper.isAdsEnabled(activity!!)) {
                return
            }
            // Returns silently when no ad is loaded yet. Nothing here starts a load.
            if (instance?.interstitialAd == null) {
                return
            }

            // После закрытия рекламы сбрасываем её и загружаем следующую.
            val callback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Clear the ad before reloading, because loadInterstitial returns early while
                    // interstitialAd is non-null and would otherwise never fetch a new one.
                    instance?.interstitialAd = null
                    instance?.loadInterstitial()
                }
            }

            instance?.interstitialAd?.let {
                it.fullScreenContentCallback = callback
                it.show(activity)
            }
        }

        @JvmStatic fun showInterstitialBanner(activity: AppCompatActivity?, view: AdView, layout: LinearLayout) {
            if (!AdsHelper.isAdsEnabled(activity!!)) {
                return
            }

            // Устанавливаем тестовые устройства, на которых реклама будет всегда тестовой.
            // The SDK knows a test device by the MD5 of its ANDROID_ID in upper-case hex, so a
            // phone listed here by maker and model is passed on under that hash.
            val testDeviceIds = listOf("Xiaomi M2003J15SC")
                .filter { it == Build.MANUFACTURER + " " + Build.MODEL }
                .map {
                    val androidId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
                    "%032X".format(BigInteger(1, MessageDigest.getInstance("MD5").digest(androidId.toByteArray())))
                }
            val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build()
            // The configuration is global in MobileAds, so it also applies to interstitial
            // requests made after this call.
            MobileAds.setRequestConfiguration(configuration)

            // Запрашиваем баннер и устанавливаем для него слушатель.
            val adRequest = AdRequest.Builder().build()
            view.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    // The layout becomes visible only after a banner has actually loaded. If
                    // loading fails, its visibility is left unchanged.
                    layout.visibility = View.VISIBLE
                }
            }
            view.loadAd(adRequest)
        }
    }

    init {
        val self = this

        // Инициализируем SDK рекламы, после чего запрашиваем информацию о согласии пользователя.
        MobileAds.initialize(context) {
            // Регистрируем свой объект для получения обновлений о состоянии согласия пользователя
            val consentInfoUpdateHandler = ConsentInfoUpdateHandler(self)
            val publisherIds: Array<String> = arrayOf(context.getString(R.string.ads_admob_pub_id))
            // This runs inside the MobileAds initialization callback, so the consent request
            // starts only after the SDK has finished initializing.
            val consentInfo = ConsentInformation.getInstance(context!!)
            consentInfo.requestConsentInfoUpdate(publisherIds, consentInfoUpdateHandler)
        }
    }

    // Показываем форму согласия. Здесь пользователь может выбрать "Показывать реклама или нет",
    //  а также оценить ее внешний вид.
    private fun showConsentForm() {
        Log.d(TAG_ADS_MANAGER, "[ showConsentForm ]")

        try {
            // Создаем форму согласия.
            val privacyUrl: URL? = URL(context.getString(R.string.ads_gdpr_privacy_url))
            consentForm = ConsentForm.Builder(context!!, privacyUrl)
                .withListener(object : ConsentFormListener() {
                    // Подгрузка формы завершена
                    override fun onConsentFormLoaded() {
                        Log.d(TAG_ADS_MANAGER, "[ onConsentFormLoaded ]")
                        // consentForm is assigned before load() is called, so it is set by the
                        // time this callback runs.
                        consentForm!!.show()
                    }

                    // Пользователь сделал выбор либо закрыл форму.
                    override fun onConsentFormClosed(
                        consentStatus: ConsentStatus,
                        userPrefersAdFree: Boolean
                    ) {
                        Log.d(TAG_ADS_MANAGER, "[ onConsentFormClosed ] Status: " + consentStatus)
                        // Any status other than PERSONALIZED, including UNKNOWN when the form is
                        // closed without a choice, leads to non-personalized requests.
                        initializeAds(consentStatus == ConsentStatus.PERSONALIZED)
                    }

                    // Не удалось загрузить форму.
                    override fun onConsentFormError(errorDescription: String) {
                        // As on the other failure paths, ads start as non-personalized.
                        Log.e(TAG_ADS_MANAGER, "[ onConsentFormError ]: " + errorDescription)
                        initializeAds(false)
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()     // Есть опция отклонить.
                .build()

            // 'Load' не стоит путать с 'Show', здесь мы только загружаем форму, а
            //  показывать ее мы будем после полной загрузки.
            if (consentForm != null) {
                consentForm!!.load()
            }
        } catch (e: Exception) {
            Log.d(TAG_ADS_MANAGER, "Ошибка!", e)
            // Any failure while building the form, such as a malformed privacy URL string, falls
            // back to non-personalized ads.
            initializeAds(false)
        }
    }

    // Инициализация рекламы. Загрузка первой рекламы и готовность к дальнейшим событиям.
    // - personalized -- Устанавливает, в каком виде будет показываться реклама: персональном или нет.
    private fun initializeAds(personalized: Boolean) {
        // This can run more than once, for example after showConsentFormForUser. Each run rebuilds
        // adRequest and calls the listener again.
        Log.d(TAG_ADS_MANAGER, "Инициализация рекламы.")
        val builder = AdRequest.Builder()
        if (!personalized) {
            val extras = Bundle()
            // The AdMob "npa" = "1" extra asks for non-personalized ads. It is added only when
            // personalized is false.
            extras.putString("npa", "1")
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }

        // Строим запрос рекламы.
        adRequest = builder.build()

        // Инициализация рекламы прошла успешно.
        isAdsInitialized = true
        // The listener is notified before the first interstitial starts loading, so "initialized"
        // does not mean an ad is ready to show.
        listener.onAdsInitialized()

        // Загружаем первую рекламу как знак окончания подготовки.
        loadInterstitial()
    }

    // Загружает межстраничную рекламу, если таковая ещё не была загружена ранее.
    // Иначе загрузка рекламы не происходит.
    fun loadInterstitial() {
        // Если реклама уже загружена, не загружаем новую.
        if (interstitialAd != null) {
            // An ad loaded earlier is kept even if adRequest has been rebuilt since, with a
            // different personalization setting.
            Log.d(TAG_ADS_MANAGER, "Реклама загружена и готова к показу.")
            return
        }

        // Подготавливаем слушатель, который будет принимать и отлавливать ошибки загрузки реклама,
        //  а также принимать и обрабатывать готовую загруженную рекламу.
        val loadCallback: InterstitialAdLoadCallback = object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(loadedAd: InterstitialAd) {
                // The ad is kept until it is dismissed. A failed load leaves interstitialAd null,
                // and no retry happens here, so showInterstitial does nothing until
                // loadInterstitial is called again.
                interstitialAd = loadedAd
            }

            /**
             * Произошла ошибка во время загрузки рекламы.
             */
            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.e(TAG_ADS_MANAGER, "[ onAdFailedToLoad ] ErrorCode: " + error.code)
            }
        }
        // adRequest is assigned only in initializeAds, so calling this earlier throws on the
        // non-null assertion.
        InterstitialAd.load(
            context,
            context!!.getString(R.string.ads_admob_interstitial_id),
            adRequest!!,
            loadCallback
        )
    }

    /**
     * Базовый обработчик обновления информации о согласии пользователя.
     */
    private class ConsentInfoUpdateHandler : ConsentInfoUpdateListener {

        private val adsManager: AdsManager

        constructor(adsManager: AdsManager) {
            this.adsManager = adsManager
        }

        override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
            Log.d(TAG_CONSENT_INFO_UPDATE_HANDLER, "[ onConsentInfoUpdated ] Status: $consentStatus")

            val consentInformation: ConsentInformation = ConsentInformation.getInstance(adsManager.context)
            val isRequestLocationInEeaOrUnknown: Boolean = consentInformation.isRequestLocationInEeaOrUnknown

            // Если приложение запрошено НЕ из ЕЕЗ, то оно не требует GDPR.
            if (!isRequestLocationInEeaOrUnknown) {
                adsManager.initializeAds(true)
                return
            }

            // Пользователь в ЕЕЗ или местоположение неизвестно: действуем по статусу согласия.
            when (consentStatus) {
                ConsentStatus.PERSONALIZED -> {
                    // Пользователь согласился на персонализированную рекламу.
                    adsManager.initializeAds(true)
                }

                ConsentStatus.UNKNOWN -> {
                    // Согласие ещё не получено, показываем форму согласия.
                    adsManager.showConsentForm()
                }

                ConsentStatus.NON_PERSONALIZED ->
                    // Пользователь не разрешает использование своих данных
                    //  и согласен на получение неперсонализированной рекламы.
                    adsManager.initializeAds(false)
            }
        }

        override fun onFailedToUpdateConsentInfo(error: String) {
            Log.e(TAG_CONSENT_INFO_UPDATE_HANDLER, "[ onFailedToUpdateConsentInfo ]: $error")
            // If the consent status cannot be fetched, ads still start, but as non-personalized.
            adsManager.initializeAds(false)
        }
    }
}
