package com.elredex.sanguoclient;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int launch_list_entries = 0x7f030000;
  }

  public static final class color {
    private color() {}

    public static int primary_dark = 0x7f060055;
  }

  public static final class drawable {
    private drawable() {}

    public static int assets_16warning = 0x7f08004f;
    public static int assets_ancient = 0x7f080050;
    public static int assets_cameo = 0x7f080051;
    public static int assets_classic = 0x7f080052;
    public static int assets_dantiao = 0x7f080053;
    public static int assets_douyin_logo = 0x7f080054;
    public static int assets_gameicon = 0x7f080055;
    public static int launch_screen = 0x7f08006d;
    public static int node_modules_reactnativebouncycheckbox_build_dist_check = 0x7f080094;
    public static int node_modules_reactnavigation_elements_src_assets_backicon = 0x7f080095;
    public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 0x7f080096;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f0a0004;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0d0000;
  }

  public static final class raw {
    private raw() {}

    public static int bigrain = 0x7f0e0000;
    public static int bird1 = 0x7f0e0001;
    public static int bird2 = 0x7f0e0002;
    public static int bird3 = 0x7f0e0003;
    public static int bird4 = 0x7f0e0004;
    public static int birdfly = 0x7f0e0005;
    public static int busy = 0x7f0e0006;
    public static int city1 = 0x7f0e0007;
    public static int city2 = 0x7f0e0008;
    public static int city3 = 0x7f0e0009;
    public static int city4 = 0x7f0e000a;
    public static int city5 = 0x7f0e000b;
    public static int click = 0x7f0e000c;
    public static int dantiao = 0x7f0e000d;
    public static int drop = 0x7f0e000e;
    public static int enddantiao = 0x7f0e000f;
    public static int endfight = 0x7f0e0010;
    public static int keep = 0x7f0e0011;
    public static int login = 0x7f0e0012;
    public static int notification = 0x7f0e0013;
    public static int notification2 = 0x7f0e0014;
    public static int perform = 0x7f0e0015;
    public static int rain = 0x7f0e0016;
    public static int smallrain = 0x7f0e0017;
    public static int startfight = 0x7f0e0018;
    public static int whisper = 0x7f0e0019;
    public static int wind = 0x7f0e001a;
    public static int wuya = 0x7f0e001b;
  }

  public static final class string {
    private string() {}

    public static int address = 0x7f0f001c;
    public static int app_name = 0x7f0f001f;
    public static int btn_logon = 0x7f0f0034;
    public static int certinfo = 0x7f0f0061;
    public static int check_result_title = 0x7f0f0062;
    public static int check_update = 0x7f0f0063;
    public static int data_auth = 0x7f0f0065;
    public static int download = 0x7f0f0066;
    public static int email = 0x7f0f0067;
    public static int extern_partner = 0x7f0f0068;
    public static int external_token_title = 0x7f0f0069;
    public static int gender = 0x7f0f006b;
    public static int global_preference = 0x7f0f006c;
    public static int global_preference_summary = 0x7f0f006d;
    public static int install = 0x7f0f0071;
    public static int launch_preferences = 0x7f0f0072;
    public static int logonId = 0x7f0f0074;
    public static int memo_title = 0x7f0f0075;
    public static int mobile = 0x7f0f0084;
    public static int name = 0x7f0f0085;
    public static int not_null = 0x7f0f0086;
    public static int order_mode = 0x7f0f009e;
    public static int payPhaseId_title = 0x7f0f009f;
    public static int popup_result = 0x7f0f00a0;
    public static int preference_attributes = 0x7f0f00a1;
    public static int react_native_dev_server_ip = 0x7f0f00a4;
    public static int remote_call_failed = 0x7f0f00a5;
    public static int result = 0x7f0f00a6;
    public static int result_status_title = 0x7f0f00a7;
    public static int result_title = 0x7f0f00a8;
    public static int rn_channel = 0x7f0f00a9;
    public static int settings = 0x7f0f00ad;
    public static int start_order = 0x7f0f00af;
    public static int taobao_add = 0x7f0f00ba;
    public static int taobao_pay = 0x7f0f00bb;
    public static int taobao_reset = 0x7f0f00bc;
    public static int trade_number_title = 0x7f0f00bf;
    public static int update = 0x7f0f00c0;
    public static int user_id = 0x7f0f00c1;
    public static int wechat_app_id = 0x7f0f00c2;
    public static int wechat_pay_order_url = 0x7f0f00c3;
  }

  public static final class style {
    private style() {}

    public static int AppFullScreenTheme = 0x7f100007;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 0x7f120001;
    public static int products = 0x7f120002;
    public static int share_file_paths = 0x7f120004;
  }
}
