/*
 * Only int constants, with no methods and no state: each field maps a name to one id, and other
 * code reads the id by name. Every value is fixed by where its name falls in the sorted list,
 * counting up from 0x7f110048. The sort compares character codes, so digits (48 to 57) come before
 * uppercase letters (65 to 90), those before '_' (95), and '_' before lowercase letters (97 to
 * 122). Six names sit ahead of the define_plu_ block, which holds the other 147.
 */
package jp.velralor.fourcropper;

/**
 * Holds 153 string ids that run without a gap from 0x7f110048 to 0x7f1100e0. The ids follow the
 * ASCII order of the field names.
 */
public final class LibraryStrings {
  /**
   * This is the first id. Each later field is this value plus its position, so the 17th field is
   * 0x7f110048 + 16 = 0x7f110058.
   */
  public static final int define_AboutLibraries=0x7f110048;

  /**
   * Lowercase names follow uppercase ones because ASCII puts 'A' (65) before 'f' (102).
   */
  public static final int define_fastadapter=0x7f110049;

  /**
   * The four define_license_ names show the case rule. 'A' (65) and 'B' (66) sort ahead of 'a'
   * (97) and 'm' (109), so define_license_asdkl comes after define_license_BSD_3_Clause.
   */
  public static final int define_license_Apache_2_0=0x7f11004a;

  public static final int define_license_BSD_3_Clause=0x7f11004b;

  public static final int define_license_asdkl=0x7f11004c;

  /**
   * The last name outside the define_plu_ block. 'l' (108) sorts before 'p' (112), so the
   * define_plu_ block starts at offset 6: 0x7f110048 + 6 = 0x7f11004e.
   */
  public static final int define_license_mit=0x7f11004d;

  /**
   * From here on, every name carries the define_plu_ prefix. A double underscore splits the part
   * before it from the part after it, as in androidx_activity and activity.
   */
  public static final int define_plu_androidx_activity__activity=0x7f11004e;

  /**
   * A name that is a prefix of another sorts first, so activity precedes activity_ktx. The same
   * rule puts every base name below ahead of its _ktx form.
   */
  public static final int define_plu_androidx_activity__activity_ktx=0x7f11004f;

  public static final int define_plu_androidx_annotation__annotation=0x7f110050;

  public static final int define_plu_androidx_annotation__annotation_experimental=0x7f110051;

  public static final int define_plu_androidx_appcompat__appcompat=0x7f110052;

  public static final int define_plu_androidx_appcompat__appcompat_resources=0x7f110053;

  /**
   * 'n' (110) before 'p' (112) puts annotation ahead of appcompat, and 'p' before 'r' (114) puts
   * appcompat ahead of arch_core.
   */
  public static final int define_plu_androidx_arch_core__core_common=0x7f110054;

  public static final int define_plu_androidx_arch_core__core_runtime=0x7f110055;

  public static final int define_plu_androidx_asynclayoutinflater__asynclayoutinflater=0x7f110056;

  public static final int define_plu_androidx_browser__browser=0x7f110057;

  public static final int define_plu_androidx_cardview__cardview=0x7f110058;

  public static final int define_plu_androidx_collection__collection=0x7f110059;

  public static final int define_plu_androidx_collection__collection_ktx=0x7f11005a;

  public static final int define_plu_androidx_constraintlayout__constraintlayout=0x7f11005b;

  public static final int define_plu_androidx_constraintlayout__constraintlayout_core=0x7f11005c;

  public static final int define_plu_androidx_coordinatorlayout__coordinatorlayout=0x7f11005d;

  /**
   * coordinatorlayout precedes core because the third letters compare as 'o' (111) before 'r'
   * (114). core_ktx then follows core as the longer name with the same start.
   */
  public static final int define_plu_androidx_core__core=0x7f11005e;

  public static final int define_plu_androidx_core__core_ktx=0x7f11005f;

  public static final int define_plu_androidx_cursoradapter__cursoradapter=0x7f110060;

  public static final int define_plu_androidx_customview__customview=0x7f110061;

  public static final int define_plu_androidx_databinding__viewbinding=0x7f110062;

  public static final int define_plu_androidx_documentfile__documentfile=0x7f110063;

  public static final int define_plu_androidx_drawerlayout__drawerlayout=0x7f110064;

  public static final int define_plu_androidx_dynamicanimation__dynamicanimation=0x7f110065;

  public static final int define_plu_androidx_emoji2__emoji2=0x7f110066;

  public static final int define_plu_androidx_emoji2__emoji2_views_helper=0x7f110067;

  public static final int define_plu_androidx_exifinterface__exifinterface=0x7f110068;

  public static final int define_plu_androidx_fragment__fragment=0x7f110069;

  public static final int define_plu_androidx_fragment__fragment_ktx=0x7f11006a;

  public static final int define_plu_androidx_interpolator__interpolator=0x7f11006b;

  public static final int define_plu_androidx_legacy__legacy_support_core_ui=0x7f11006c;

  /**
   * Matches the name above up to core_u, where the 'i' (105) of ui sorts before the 't' (116) of
   * utils.
   */
  public static final int define_plu_androidx_legacy__legacy_support_core_utils=0x7f11006d;

  /**
   * First of the 14 lifecycle names, which run from 0x7f11006e to 0x7f11007b, thirteen steps
   * apart. legacy precedes them because 'e' (101) comes before 'i' (105).
   */
  public static final int define_plu_androidx_lifecycle__lifecycle_common=0x7f11006e;

  public static final int define_plu_androidx_lifecycle__lifecycle_common_java8=0x7f11006f;

  public static final int define_plu_androidx_lifecycle__lifecycle_extensions=0x7f110070;

  public static final int define_plu_androidx_lifecycle__lifecycle_livedata=0x7f110071;

  public static final int define_plu_androidx_lifecycle__lifecycle_livedata_core=0x7f110072;

  public static final int define_plu_androidx_lifecycle__lifecycle_livedata_core_ktx=0x7f110073;

  /**
   * Sits after livedata_core_ktx because, past livedata_, 'c' (99) sorts before 'k' (107); length
   * plays no part here.
   */
  public static final int define_plu_androidx_lifecycle__lifecycle_livedata_ktx=0x7f110074;

  public static final int define_plu_androidx_lifecycle__lifecycle_process=0x7f110075;

  public static final int define_plu_androidx_lifecycle__lifecycle_runtime=0x7f110076;

  public static final int define_plu_androidx_lifecycle__lifecycle_runtime_ktx=0x7f110077;

  public static final int define_plu_androidx_lifecycle__lifecycle_service=0x7f110078;

  public static final int define_plu_androidx_lifecycle__lifecycle_viewmodel=0x7f110079;

  public static final int define_plu_androidx_lifecycle__lifecycle_viewmodel_ktx=0x7f11007a;

  public static final int define_plu_androidx_lifecycle__lifecycle_viewmodel_savedstate=0x7f11007b;

  /**
   * Follows every lifecycle name because the second letters compare as 'i' (105) before 'o' (111).
   * localbroadcastmanager comes next, as 'a' (97) sorts before 'c' (99).
   */
  public static final int define_plu_androidx_loader__loader=0x7f11007c;

  public static final int define_plu_androidx_localbroadcastmanager__localbroadcastmanager=0x7f11007d;

  /**
   * Eight navigation names run from 0x7f11007e to 0x7f110085, each base name ahead of its _ktx
   * form.
   */
  public static final int define_plu_androidx_navigation__navigation_common=0x7f11007e;

  public static final int define_plu_androidx_navigation__navigation_common_ktx=0x7f11007f;

  public static final int define_plu_androidx_navigation__navigation_fragment=0x7f110080;

  public static final int define_plu_androidx_navigation__navigation_fragment_ktx=0x7f110081;

  public static final int define_plu_androidx_navigation__navigation_runtime=0x7f110082;

  public static final int define_plu_androidx_navigation__navigation_runtime_ktx=0x7f110083;

  public static final int define_plu_androidx_navigation__navigation_ui=0x7f110084;

  public static final int define_plu_androidx_navigation__navigation_ui_ktx=0x7f110085;

  public static final int define_plu_androidx_preference__preference=0x7f110086;

  public static final int define_plu_androidx_preference__preference_ktx=0x7f110087;

  /**
   * Both preference names precede print because the third letters compare as 'e' (101) before 'i'
   * (105).
   */
  public static final int define_plu_androidx_print__print=0x7f110088;

  public static final int define_plu_androidx_recyclerview__recyclerview=0x7f110089;

  public static final int define_plu_androidx_resourceinspection__resourceinspection_annotation=0x7f11008a;

  public static final int define_plu_androidx_savedstate__savedstate=0x7f11008b;

  public static final int define_plu_androidx_savedstate__savedstate_ktx=0x7f11008c;

  public static final int define_plu_androidx_slidingpanelayout__slidingpanelayout=0x7f11008d;

  public static final int define_plu_androidx_startup__startup_runtime=0x7f11008e;

  public static final int define_plu_androidx_swiperefreshlayout__swiperefreshlayout=0x7f11008f;

  public static final int define_plu_androidx_transition__transition=0x7f110090;

  public static final int define_plu_androidx_vectordrawable__vectordrawable=0x7f110091;

  public static final int define_plu_androidx_vectordrawable__vectordrawable_animated=0x7f110092;

  /**
   * The vectordrawable names precede this one because the third letters compare as 'c' (99) before
   * 'r' (114).
   */
  public static final int define_plu_androidx_versionedparcelable__versionedparcelable=0x7f110093;

  /**
   * viewpager2 sorts before viewpager because '2' (50) comes before '_' (95) in ASCII.
   */
  public static final int define_plu_androidx_viewpager2__viewpager2=0x7f110094;

  public static final int define_plu_androidx_viewpager__viewpager=0x7f110095;

  /**
   * This is the last androidx name. The next name starts at 0x7f110097, which is 0x7f110096 + 1.
   */
  public static final int define_plu_androidx_work__work_runtime=0x7f110096;

  /**
   * The first name after the androidx block, since 'n' (110) sorts before 'p' (112). Its offset is
   * 0x97 - 0x48 = 79, so it is the 80th field, and the 73 androidx names fill positions 7 to 79.
   */
  public static final int define_plu_app_cash_exhaustive__exhaustive_annotation=0x7f110097;

  public static final int define_plu_app_cash_exhaustive__exhaustive_annotation_jvm=0x7f110098;

  /**
   * com_github precedes com_google because 'i' (105) sorts before 'o' (111) in the second letter
   * after com_.
   */
  public static final int define_plu_com_github_CanHub__Android_Image_Cropper=0x7f110099;

  public static final int define_plu_com_google_android_datatransport__transport_api=0x7f11009a;

  public static final int define_plu_com_google_android_datatransport__transport_backend_cct=0x7f11009b;

  public static final int define_plu_com_google_android_datatransport__transport_runtime=0x7f11009c;

  /**
   * Opens the 15 gms names, which run from 0x7f11009d to 0x7f1100ab. The datatransport names
   * precede them because 'd' (100) sorts before 'g' (103).
   */
  public static final int define_plu_com_google_android_gms__play_services_ads=0x7f11009d;

  public static final int define_plu_com_google_android_gms__play_services_ads_base=0x7f11009e;

  public static final int define_plu_com_google_android_gms__play_services_ads_identifier=0x7f11009f;

  /**
   * Bare ads comes first as the shortest name. The rest sort by the letter after ads_: 'b' (98),
   * 'i' (105), 'l' (108).
   */
  public static final int define_plu_com_google_android_gms__play_services_ads_lite=0x7f1100a0;

  public static final int define_plu_com_google_android_gms__play_services_appset=0x7f1100a1;

  public static final int define_plu_com_google_android_gms__play_services_base=0x7f1100a2;

  /**
   * base is a prefix of basement, so base takes the lower id: 0x7f1100a2 against 0x7f1100a3.
   */
  public static final int define_plu_com_google_android_gms__play_services_basement=0x7f1100a3;

  public static final int define_plu_com_google_android_gms__play_services_measurement=0x7f1100a4;

  public static final int define_plu_com_google_android_gms__play_services_measurement_api=0x7f1100a5;

  public static final int define_plu_com_google_android_gms__play_services_measurement_base=0x7f1100a6;

  public static final int define_plu_com_google_android_gms__play_services_measurement_impl=0x7f1100a7;

  public static final int define_plu_com_google_android_gms__play_services_measurement_sdk=0x7f1100a8;

  public static final int define_plu_com_google_android_gms__play_services_measurement_sdk_api=0x7f1100a9;

  public static final int define_plu_com_google_android_gms__play_services_stats=0x7f1100aa;

  public static final int define_plu_com_google_android_gms__play_services_tasks=0x7f1100ab;

  public static final int define_plu_com_google_android_material__material=0x7f1100ac;

  public static final int define_plu_com_google_android_ump__user_messaging_platform=0x7f1100ad;

  /**
   * Every com_google_android name sorts ahead of this one, since 'a' (97) precedes 'd' (100).
   */
  public static final int define_plu_com_google_dagger__dagger=0x7f1100ae;

  /**
   * Opens the 23 firebase names, which end at 0x7f1100c5: 0xc5 - 0xaf = 22 steps, plus one for
   * this first name.
   */
  public static final int define_plu_com_google_firebase__firebase_abt=0x7f1100af;

  public static final int define_plu_com_google_firebase__firebase_ads=0x7f1100b0;

  public static final int define_plu_com_google_firebase__firebase_analytics=0x7f1100b1;

  public static final int define_plu_com_google_firebase__firebase_analytics_ktx=0x7f1100b2;

  public static final int define_plu_com_google_firebase__firebase_annotations=0x7f1100b3;

  public static final int define_plu_com_google_firebase__firebase_bom=0x7f1100b4;

  public static final int define_plu_com_google_firebase__firebase_common=0x7f1100b5;

  public static final int define_plu_com_google_firebase__firebase_common_ktx=0x7f1100b6;

  /**
   * common_ktx sorts before components because at the fourth letter 'm' (109) precedes 'p' (112).
   */
  public static final int define_plu_com_google_firebase__firebase_components=0x7f1100b7;

  public static final int define_plu_com_google_firebase__firebase_config=0x7f1100b8;

  public static final int define_plu_com_google_firebase__firebase_core=0x7f1100b9;

  public static final int define_plu_com_google_firebase__firebase_crashlytics=0x7f1100ba;

  public static final int define_plu_com_google_firebase__firebase_crashlytics_ndk=0x7f1100bb;

  public static final int define_plu_com_google_firebase__firebase_datatransport=0x7f1100bc;

  public static final int define_plu_com_google_firebase__firebase_encoders=0x7f1100bd;

  public static final int define_plu_com_google_firebase__firebase_encoders_json=0x7f1100be;

  public static final int define_plu_com_google_firebase__firebase_encoders_proto=0x7f1100bf;

  public static final int define_plu_com_google_firebase__firebase_installations=0x7f1100c0;

  public static final int define_plu_com_google_firebase__firebase_installations_interop=0x7f1100c1;

  public static final int define_plu_com_google_firebase__firebase_measurement_connector=0x7f1100c2;

  public static final int define_plu_com_google_firebase__firebase_perf=0x7f1100c3;

  public static final int define_plu_com_google_firebase__firebase_perf_ktx=0x7f1100c4;

  /**
   * Ends the firebase group. After com_google_firebase__, 'p' (112) sorts after the 'f' (102) that
   * starts every firebase_ name.
   */
  public static final int define_plu_com_google_firebase__protolite_well_known_types=0x7f1100c5;

  public static final int define_plu_com_google_guava__listenablefuture=0x7f1100c6;

  public static final int define_plu_com_google_protobuf__protobuf_javalite=0x7f1100c7;

  public static final int define_plu_com_jakewharton_timber__timber=0x7f1100c8;

  public static final int define_plu_com_mikepenz__aboutlibraries_core=0x7f1100c9;

  public static final int define_plu_com_mikepenz__fastadapter=0x7f1100ca;

  public static final int define_plu_com_squareup_okhttp3__okhttp=0x7f1100cb;

  /**
   * okhttp3 precedes okio because the third letters compare as 'h' (104) before 'i' (105).
   */
  public static final int define_plu_com_squareup_okio__okio=0x7f1100cc;

  public static final int define_plu_io_coil_kt__coil=0x7f1100cd;

  public static final int define_plu_io_coil_kt__coil_base=0x7f1100ce;

  public static final int define_plu_io_insert_koin__koin_android=0x7f1100cf;

  public static final int define_plu_io_insert_koin__koin_core=0x7f1100d0;

  public static final int define_plu_io_insert_koin__koin_core_jvm=0x7f1100d1;

  public static final int define_plu_io_sentry__sentry=0x7f1100d2;

  public static final int define_plu_io_sentry__sentry_android=0x7f1100d3;

  public static final int define_plu_io_sentry__sentry_android_core=0x7f1100d4;

  public static final int define_plu_io_sentry__sentry_android_ndk=0x7f1100d5;

  /**
   * The io_ names precede this one, as 'i' (105) sorts before 'j' (106). Among them, coil, insert
   * and sentry follow the order of 'c', 'i' and 's'.
   */
  public static final int define_plu_javax_inject__javax_inject=0x7f1100d6;

  /**
   * Takes a lower id than every org_jetbrains_kotlin name, because after org_jetbrains_ the second
   * '_' (95) sorts before 'k' (107).
   */
  public static final int define_plu_org_jetbrains__annotations=0x7f1100d7;

  public static final int define_plu_org_jetbrains_kotlin__kotlin_android_extensions_runtime=0x7f1100d8;

  public static final int define_plu_org_jetbrains_kotlin__kotlin_parcelize_runtime=0x7f1100d9;

  /**
   * parcelize precedes stdlib because 'p' (112) comes before 's' (115).
   */
  public static final int define_plu_org_jetbrains_kotlin__kotlin_stdlib=0x7f1100da;

  public static final int define_plu_org_jetbrains_kotlin__kotlin_stdlib_common=0x7f1100db;

  public static final int define_plu_org_jetbrains_kotlin__kotlin_stdlib_jdk7=0x7f1100dc;

  /**
   * jdk7 precedes jdk8 because '7' (55) sorts before '8' (56).
   */
  public static final int define_plu_org_jetbrains_kotlin__kotlin_stdlib_jdk8=0x7f1100dd;

  /**
   * Every kotlin__ name sorts ahead of the kotlinx__ names, since '_' (95) precedes 'x' (120).
   * These three kotlinx__ names close the list.
   */
  public static final int define_plu_org_jetbrains_kotlinx__kotlinx_coroutines_android=0x7f1100de;

  public static final int define_plu_org_jetbrains_kotlinx__kotlinx_coroutines_core=0x7f1100df;

  /**
   * This is the last id: 0x7f110048 + 152 = 0x7f1100e0. Adding a name anywhere in the list shifts
   * every later id by one, so refer to these fields by name, not by number.
   */
  public static final int define_plu_org_jetbrains_kotlinx__kotlinx_coroutines_core_jvm=0x7f1100e0;
}
