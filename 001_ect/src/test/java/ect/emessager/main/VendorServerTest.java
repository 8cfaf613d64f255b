package ect.emessager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import ect.emessager.eCloud.EnumType;
import ect.emessager.eCloud.dataobj.ECloudResult;
import ect.emessager.eCloud.upload.ECloudUploader;
import ect.emessager.email.R;
import ect.emessager.main.pay.PayNotifyClient;
import ect.emessager.main.pay.PayResult;
import ect.emessager.main.store.ProductStoreService;
import ect.emessager.main.user.EidStore;
import ect.emessager.main.user.EidSynchronizer;
import ect.emessager.main.user.vip.VipHelper;
import ect.emessager.main.user.vip.VipInfoReader;
import ect.emessager.serve.utils.AesUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vendorserver.VendorServer;

/**
 * The app's user-centre, store, pay and eCloud clients against the vendor stand-in, which listens
 * where the setting vendor_server points.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorServerTest {

	private VendorServer server;
	private Context context;

	@Before
	public void startServer() throws Exception {
		context = RuntimeEnvironment.getApplication();
		int port = Uri.parse(context.getString(R.string.vendor_server)).getPort();
		// the app pointed its addresses here at its start (ServerAddresses.apply)
		server = new VendorServer(port, new File("no-update-folder"), AesUtil::encrypt, AesUtil::decrypt);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void eidRequestStoresTheEidTheServerIssuedAndKeeps() {
		assertTrue(new EidSynchronizer().syncEid(context));
		String eid = EidStore.readEid(context);
		assertEquals(server.issued().get(eid), EidStore.getPwd(context));

		assertTrue(new EidSynchronizer().syncEid(context));
		assertEquals(eid, EidStore.readEid(context));
		assertEquals(1, server.issued().size());
	}

	@Test
	public void storeFetchesPriceListAndPacks() {
		VipInfo result = new ProductStoreService().fetchStoreData(context);
		assertEquals(1, result.vipType);
	}

	@Test
	public void activationCodeCountsAsBoughtOnlyWhenTheServerAcceptsIt() {
		assertTrue(new EidSynchronizer().syncEid(context));
		Map<String, String> refused = new VipInfoReader().buyByCode(context, "CODE-1");
		assertEquals("fail", refused.get("state"));
		assertEquals(0, VipHelper.getBuyCount(context));

		server.acceptCode("CODE-1", "{\"vipType\":2301,\"vipState\":1,\"vipDate\":\"20271216\","
				+ "\"updateTime\":\"20261216000000\",\"validTime\":\"365\",\"isValid\":\"1\"}",
				"[{\"vipType\":2301,\"vipServeId\":1,\"isEnable\":1,\"limitCount\":0,\"disposeType\":0}]");
		assertEquals("success", new VipInfoReader().buyByCode(context, "CODE-1").get("state"));
		assertEquals(1, VipHelper.getBuyCount(context));
		assertEquals("fail", new VipInfoReader().buyByCode(context, "CODE-1").get("state"));
	}

	@Test
	public void purchaseIsAnsweredUnpaidAndGivesNoVip() {
		assertTrue(new EidSynchronizer().syncEid(context));
		PayResult paid = new PayNotifyClient().requestNotifyPay(context, 111, "P-1", 2201, 1, "VIP", "1.99");
		assertEquals(1, paid.result.vipType);
		assertEquals("waitPay", paid.order.state);
		assertEquals("1.99", paid.order.amount);

		VipInfo vip = new VipInfoReader().getVipInfo(context);
		assertEquals(0, vip.vipType);
		assertNull(new PayNotifyClient().requestNotifyPay(context, 111, "P-2", 9999, 9, "?", "0").order);
	}

	@Test
	public void eCloudUploadIsKept() throws Exception {
		File packet = File.createTempFile("packet", ".txt");
		Files.write(packet.toPath(), "{\"contacts\":[]}".getBytes("UTF-8"));
		ECloudResult result = new ECloudUploader().upload(context, EnumType.UidType.EID, "1", "a@b",
				EnumType.EADType.EADNO, EnumType.ContentForm.JSON, 1, EnumType.ContentType.CONTACT,
				packet.getPath());
		assertEquals(1, result.getState());
		assertEquals("{\"contacts\":[]}", server.kept("eCloud").get(0).get("content"));
	}
}
