package com.fenratro.network;

/**
 * 找回密码验证码: asks the server to send an SMS code to a registered phone, for a new
 * password. The same request as the registration code's, on its own path.
 */
public class ObtainVerificationForPasswordNet extends ObtainVerificationNet {

	public ObtainVerificationForPasswordNet(InterfaceCallback callback, String phonenum) {
		super(callback, phonenum);
	}

	@Override
	protected void BuildParams() {
		// super puts phonenum, POST and cmdType_ 4097; the path is set after it, which would
		// otherwise write the registration path back.
		super.BuildParams();
		slaverDomain_ = "/findpassword/get_code";
	}
}
