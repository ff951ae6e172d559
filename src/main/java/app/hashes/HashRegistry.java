/*
 * Holds five public static HashMap tables that map hex digest text to a Long code, and fills them
 * once, in the static initializer, when the class is first initialized. Single-digest entries go
 * through putPrimary, putSecondary and putTertiary, and each of these writes only to its own map.
 * putPair writes colon-joined pair keys into pairEntries, while the block's last two entries are
 * put straight into pairHashes. A lookup is an exact, case-sensitive string match, so a caller
 * must build a key in the same text form and, for pairs, with the two digests in the same order.
 * The class never reads its own maps, and because they are public and mutable, any code can add or
 * replace entries after initialization.
 */
package app.hashes;

import java.util.HashMap;

// Static lookup tables keyed by hex digests (pair keys join two digests with ':').
public final class HashRegistry {
  /**
   * Receives the largest group of entries, each given the shared zero, code11431 or code9824
   * value. The final modifier fixes only the reference, not the contents. Entries put during class
   * initialization are visible to every thread once the class is initialized. HashMap is not
   * synchronized, so later writes from more than one thread, or writes alongside reads, need
   * outside coordination.
   */
  public static final HashMap<String, Long> primaryHashes = new HashMap<>();
  /**
   * Filled by putSecondary from the Secondary section. Its keys are matched separately from the
   * other maps, so a digest found here tells a caller nothing about the other tables.
   */
  public static final HashMap<String, Long> secondaryHashes = new HashMap<>();
  /**
   * Within this class, this map is filled only by the two direct put calls at the end of the
   * static block. putPair does not write here, so entries from the Pair section are not found in
   * this map.
   */
  public static final HashMap<String, Long> pairHashes = new HashMap<>();
  /**
   * Filled by putPair. Each key is a left digest, a ':' and a right digest, with no spaces. Order
   * is part of the key, so "a:b" and "b:a" are different entries unless both halves are the same.
   */
  public static final HashMap<String, Long> pairEntries = new HashMap<>();
  /**
   * Filled in two batches, one before the Secondary section and one after it. The position of a
   * batch has no effect on lookups, and HashMap iteration order is not insertion order, so the
   * split changes nothing a reader of the map can see.
   */
  public static final HashMap<String, Long> tertiaryHashes = new HashMap<>();

  static {
    // Primary
    Long zero = 0L;
    // The static block runs once, in textual order after the field initializers above it. If the
    // block were moved above the field declarations, the helpers would run while the maps were
    // still null, and class initialization would fail. The zero value is boxed once and reused. A
    // get that returns it means the digest is present with code 0, which is different from the
    // null that get returns for a missing key.
    putPrimary("8b20fcd0559af49c41ab680368352ac27fb9fb7c11c370c90f4a7c0757d857c4", zero);
    putPrimary("5273a0308e99e5b8c5e68be3c2b743bfb5903b6f424470a8ab859ee766d8c17e", zero);
    putPrimary("84f5d22c3305a450d6b3cb223250d9958bdc041765dea595f065a45bd97b6f90", zero);
    putPrimary("178580ef55721410687348d8d73bafc737b99aac9b273e8e631f881df872bf1a", zero);
    putPrimary("87ba98f60836778a7af30ad3ea0931d6ea610f930ec0d635033d32a1fd91243a", zero);
    putPrimary("48678591b9747dc2e920b532327b2133189596deabe6ebdca0758338ac68cea6", zero);
    putPrimary("e7189952c63181bbc09af082ed920e9d49ed39852459ccd5f1706ba18405730f", zero);
    putPrimary("8828b5fe36ab36e8e9901447890784cAss9361d624acafebd80674e011f54b3162e", zero);
    // Boxed once, so every entry given this local shares one Long instance. Because 11431 lies
    // outside the range that Long.valueOf caches (-128 to 127), separate boxing would create
    // separate objects. Codes should therefore be compared with equals or after unboxing, not with
    // ==, since values put by other code will not be this instance.
    Long code11431 = 11431L;
    // Entries with different codes are interleaved through this section. The code a digest
    // receives depends only on the second argument on its own line, not on where the line sits
    // among its neighbours.
    putPrimary("66c194feb4d9e3eab78a82f4147d50451063c9934eed0266776df64eaf199c3a", code11431);
    putPrimary("93a9f976e2877138d96c7d18ca737daad3a6d832632ac9382da15c92e3182339", code11431);
    putPrimary("f9e0ad226915d2d3dbc5e1f5aed947b0f4689e40d216d0753b29f626a2824589", zero);
    putPrimary("c2ee50764a893d101c012c3e84c18982af4cfb22896fb7b1c644215bf95daf91", zero);
    putPrimary("0e7590163fd3c4699401aa085cbf5074d176eb87edbcd05106c93689e5a5a8bc", zero);
    putPrimary("b48ae9feb00105b5913c8e93c5e31d74a68dfa543e2d662a223aabaa249b0a29", zero);
    putPrimary("d21c2ee0e245a1772b61d3d376789d0b321d1f079c271b6b85c2efc7227bc0db", zero);
    putPrimary("993a943d59364304deb3b7f27d6b53953160cbc060af3096a7f38c04c7cf2b9e", code11431);
    putPrimary("db7dc6fa69876171d63e0f3a192c74ab140d0acfb83cddd28977be606b965d34", zero);
    putPrimary("853558cc5606faf548da41ea9f35a24a1ae8852d214839987eb5e5d9d64db1ef", zero);
    putPrimary("64c98d80afd3b15893856aced98c5a36acb9e0b098d63d511b5b561c7fb70e72", zero);
    putPrimary("1f1d35077324560b611f6859199a6b1a4fdd31f3b509f4172e3bcd312f12e594", zero);
    putPrimary("ae88e42cd530600eccd4f9d9833bafb7e5168eae5e8720b6386fe2bf30588fe5", zero);
    putPrimary("901cd53b55ef4e59078bad4a5af11effb9e774ed65493153fea3f3d0c6edf15c", zero);
    putPrimary("32ffc829be6f163c2ee907dde926a0f3e0977cf1353b0d1aa96e8f7e1fb85f86", zero);
    putPrimary("f3dc3a7d3bb39f940f5e1fdf32159a079f4b4941df8a46ff03e744e193f37a4b", zero);
    putPrimary("5a5a99b391d72bb001acce944151faa90cb2809551091a957cc2749c6acee306", zero);
    putPrimary("0bd03fc39a6a82b5fb8a9a952f4e74736f1e3d205a56144b1610136ea4654594", zero);
    putPrimary("85222c44dde0a94d4ee7ba4b9ebc7d565f3427ae983ae80b78a763653cb06372", zero);
    putPrimary("6e931fe494af213fa6a34347b450abf05cffb31c19e4171ddd4edf8b037635a1", zero);
    putPrimary("beb0ff1a44ede28ab19a20295fd1ef828c2198b4144f8c4d64aae2a122d443bc", zero);
    putPrimary("3dff86a553749619f449ffb424eb5e4635b3e209fdd23a10a2b96da73b1feb7e", zero);
    putPrimary("ab1fcd522771ff313ccc878e38b5cda3eda0c76f54aedf2f13b1aa91d3d55999", zero);
    putPrimary("e9340858beffbfa68b07a9c5d8099726a586fcb59d3c2127e0c1771da6b46b6d", zero);
    putPrimary("0b045b131a7f51079441d784f376511b4140e8b5417c98efebe134d50927884c", zero);
    putPrimary("a4c911902d2c5b7a3dd670cb9d7bd33f7670310c3e8660f35876f29fcda6c533", zero);
    putPrimary("25fa335d3cadc8f6e8a5d9a0dad471f8397eed79cc55acddf4364289a39485bf", zero);
    putPrimary("3883862d0545acfd2c2036a0a1c1358c0d8d34cd849f77fbe298547ccc6bc945", zero);
    putPrimary("1d51a0974a6a7b76866eb06823a2446b60b56fd73ae4ee3eca911a0274bd93e4", zero);
    putPrimary("4a4f7c75fc7eb5587e334584ff3281375e298b36132860ae4e449fbeb1a05cda", zero);
    putPrimary("6e19e54f769dd49586c2a14c32b580701c05e2ac8b0e90c4afd18c1ca3121f8e", zero);
    putPrimary("4e52b78d658fa5595b7ceda0f5898d230ecb2c24ca270caa9d82b3df245f0867", zero);
    putPrimary("c83103ea8056fd3adb373e973fb86d8c7e0d4a766e5b3186f684fa47b44c8b3c", zero);
    putPrimary("5163e7e8f5c5c542e7004221142c6101acaa06807990f428e06b4b803e5ba567", zero);
    putPrimary("5671ab02f4d077bb1a9758775e8654932c28d766ffc3be55bc3d896265aec23f", zero);
    putPrimary("468e49ca9698e341e52cb0fc864ba32cba8099aa10be755b3682b46ee58df214", zero);
    putPrimary("aeb40ef140d561295faaeae390462877ce877fab7f2142f23f0458501ef69884", zero);
    putPrimary("6ab66efbbd7fe42e48416a72893481c711324d617766a57df2f3844ef9dfa88a", zero);
    putPrimary("d9c88e2533472325e082cade93db0ced11e2c0c1d3fe7eba85566993f22449ed", zero);
    putPrimary("727b18bf9071328fa02da2807bf4a944d8e11a3fa09d6ba0ca66605ddbcd32f1", code11431);
    putPrimary("d50f7bbc88d93d32346f2131fceb2d8ad662151083c28bae7cca5032894b4509", zero);
    putPrimary("bdfaa7ea0822c02ddcff496690ab614fd66711c252461b467bfd8c5f0fe6dab2", zero);
    putPrimary("897fd0fae440df242031c1d319fb2f6aaef86f5fa4c361228c02008247c81dea", zero);
    putPrimary("248c2e8cce3db17212b34c4bf2771130d7e86470b989176f06b6da87d9a6cdb0", zero);
    putPrimary("d3f62f3b324b3aa0c6b9134f5b11b8d41d9512097a0b546d6028940b9abafc2b", zero);
    putPrimary("3cec2ca46190bda7e780d900aad0d5b5a47a8a07f459ff4b7eb65c24302893ea", zero);
    putPrimary("fa79caca27f8a355a325a772d890cb96bda35a895d943a35ceec16710b68f9fb", zero);
    putPrimary("f659ac47bee90606e79a922a64161f0f40a48ee3108163a3398c7faab711bdde", zero);
    putPrimary("1f96c41f2b4f9318709c1165dd8448d701524e14d778de55ab3e61f622f1c5df", zero);
    putPrimary("ab93fb45ffd2e3f851f06faadf59f5b054b27df8e3889ca7788ec59aec431dca", zero);
    putPrimary("61cb118971bb572b236617d4b096a39071b41479148c4d6152b27668343b6f25", zero);
    putPrimary("3d00f4b7f6b2527c90820832d38570f91ab209917dea1321379cba9efc422307", zero);
    putPrimary("68c605ef5fcbc53fa9ecfb5f314c704889996e1ddfb52abc908efbb87f3368f1", zero);
    putPrimary("7a5cbaec7e5ce8f277385ecdc08aa6e80814af8bd38b8fc436e83f07ce328293", zero);
    putPrimary("6c8e1bff5a80ae26bdb89e4978963ccc040c271c78f761d502536c5559b488e2", zero);
    putPrimary("79701bd1cb39ce2cff9cae11cc19ef1a9747d35fbfb8413ca6dc0de45fbaffa7", zero);
    putPrimary("8f77a3a6bd5d9812fd57944e3bd16413a0479d8dd81b827991e74794f5261435", zero);
    putPrimary("7c0ab7c7ed7183a4667d07610400d497b13ec018ade5d21422358975900a8a29", zero);
    putPrimary("d7a9f5b5b0d7946d2d75c3c0f848dcd3c3c34da9ca0f627f0a1435856245d482", zero);
    putPrimary("ac455ae4476d7e7fb11ed6a144978d3c4b99a34a144bc01c56b3e380c032df70", zero);
    putPrimary("e68d4281af4874e3ec2d80ff05a410d4f4bd51c00217cc5758916a7768e6e23b", zero);
    putPrimary("d93692e628bd55d8745399891d5aa80b43bcf290c341e2c15fc7b0b5e759b899", zero);
    putPrimary("98d3ccf565ca537aae1e8f82c6efc7ea5b15e260556fa27a0f505767f91ec985", zero);
    putPrimary("e1c442d286eecf8f492da675919436bbf67623c78b637d40b4569e12289f6f15", zero);
    putPrimary("81c4548e3376e31dbd3c3cc78a265a9d5bd6c5c3ed4b41a99ca1e25e46c2fdc7", zero);
    putPrimary("9bca390d82a930cc4466368123c05bf70579b5e3a64c6d5e36e5f5a0e660be97", zero);
    putPrimary("771a017359e98dac7888a01cbe0a95b8c6e6e2032c3888183345d8cf55edb9e6", zero);
    putPrimary("6d817cfe4bb5a5861d32734163f8c919662e034b390e53087375eb8ecd07409c", zero);
    putPrimary("e7d2d2246143d8595e4005263433bd3c290f89e05697dd0f63a3b2f9244b07fe", zero);
    putPrimary("fabb889dcdc7b863450abbe12fa1f640dd12275092cc4eca7484f7fd413ecc3f", zero);
    putPrimary("b01d282e1a04d55894637d8749a090d7c8c1e14b2d92c52ed2c8a9f1e7aea374", zero);
    putPrimary("77854db8972e31015de09a885374a91a16d9114161cec2cd022fd4d480680dd6", zero);
    putPrimary("d199f2f656f66724bc932df9f0587fee7d066f75b144c81913c0f1d11a4bdcb2", zero);
    putPrimary("83771eb2d36ccb55a538e5af80e4091313249ccdf37761ad72b7aaea7fa6cac0", zero);
    putPrimary("ba1cb9a3027a4c042f8cdf446baa6ed83e23e4ce86aa04b7c7934fc9b3d861be", zero);
    putPrimary("e8633cb7e3949dfbf27d7b0653473367601a26c5e7513a56f08f93c3e6da2df6", code11431);
    putPrimary("926fa868dde582885cfa003480e77c8a981c94f83a0250e869f32b9771bce391", code11431);
    putPrimary("f83b2280e1848d797d4108ce8617e62d267ae0a0d84d7edc593721aa4af79c00", code11431);
    putPrimary("6960a84ccf5017d666d2d2788a1957f6ad37baf3ea386a7787878d7d4aa9f667", code11431);
    putPrimary("ad3fb5412793b5513db466e284712f28370511ed6405db3b2b750ec7923e33d1", code11431);
    putPrimary("8d0b96f7f2ebbdbdc74b920816e14d7827e63fd870f335b1498808d5647241fe", code11431);
    putPrimary("06d2a09658f54a2fde58a9387252ce71348f3885166032a966e538b325d2ec95", code11431);
    putPrimary("181aa14c096ad8776fa6ac655d70bf412bce57b2c1bc3121e24ab997873ce2eb", code11431);
    putPrimary("89ee7eb0a4e972ee7c5d5a33f4dd832d819407d0673f05f41ac2af73ceb45990", code11431);
    putPrimary("7ff9de05201384733d4f05656414773a0d8c8c22df80fba233992201e95dc993", code11431);
    putPrimary("ec0bde4c16fc0a2a6e3e3991e83e8a9051d97743124a101192c70496d3b0fc54", code11431);
    putPrimary("114846ca855ce4ab5cc01018271b862bd5c0abdb7e74116a40ec472de9de1a73", code11431);
    putPrimary("39c28702692f653e61735eed354d5548b53720ef03c971310b8b03f35cacada7", code11431);
    putPrimary("28cc4faa51e7d7971dde1907a0290dda176e801479d9caa9a3e1ecf2e8842002", code11431);
    putPrimary("e23b38ae61e9111106c2a37fd7afd715da1d265eced8436bf55a462acdce60bf", code11431);
    putPrimary("603a1fd2302b6db02d3f073e718370b295027ac9f82cf9caee997e862ad535ce", code11431);
    putPrimary("5e6fb61a09c75e20740bb3cd0e363b15bbcb3753defa9b9477df3b0eb36cf5dd", code11431);
    putPrimary("481260a2cd932efdc3db88b2d495d8d9ebc95e8591d2b135faf72bc644070945", code11431);
    putPrimary("0f9d993723b4f7840c7742b5702b52ca7c569775462ea12addaddc0b974cabf7", code11431);
    putPrimary("ce491f1ddf9c10357964c949a16a895e4327ccda3b0367b35270673a1c1a07e0", code11431);
    putPrimary("daa5e573c638da03d398d3a93fecbdc37c2977f9755dee9b1108b8478bcb471f", code11431);
    putPrimary("f653430a2da42fa1cc423ec4a0c777892f1f59387bb253bdd7150eaa89207243", code11431);
    putPrimary("8c69459b3ca5760cb0e9d83949a330647ab4b0a90ad8210740955145dc2e9d9a", code11431);
    putPrimary("0df464c86763297fd87bfb7ce4ab7bc54a7737b44e988effc4d145a1cb12750f", code11431);
    putPrimary("4b096828d9bd1f877a63cbe537b92ba027d0b3ea4fe09b918414f4022f14473c", code11431);
    putPrimary("08694e931dca6658e486d4090aa8fe9f51a2f17fa21fe7cb930301d6854dc06c", code11431);
    putPrimary("eba32296bbddd1ad51042ce178a5af2a0e6b17ccb8ca30908dbcfe1707fa1650", code11431);
    putPrimary("50018479719f2b889aa9fdcc6e5c9534bd7d774caf1b23358914617f58455af4", code11431);
    putPrimary("b2608953a8991d0d83a8795070ecfe9df97b8fffd342ccf9a33d262fd74648d4", code11431);
    putPrimary("6d209ba490b625b8482fb9cfec1d3770f4747b04167b232e8a7dc59d42e1448d", code11431);
    putPrimary("0a1bb68e116b933717de675dad4d415ec2eed3ed26581a4c7703e0f937dd6771", code11431);
    putPrimary("d25cead0c6f23e36f7107021fa2054b5e7dd2c8b9d8562131b8c44d3bc758835", code11431);
    putPrimary("1ccc79348dc07d969b03fb4d00a2b71b1ef37733ce290e677543f701a05f4854", code11431);
    putPrimary("bd59d6dbd6967c5511300e753ff6ab7046624985ef61f450b7a5cc63a277ecba", code11431);
    putPrimary("fa19157269f3d2e9eb2b5f5ab2c56d1457715729d76e5d29591a0bf67c5cbee3", code11431);
    putPrimary("e19408a32a061a8a0d8f99971ac7a0be4c9ac48d4d3c2c9ebfd87c66ab5b22c4", code11431);
    putPrimary("eda7b2cc56fb7cf8dca5ab4ada6da9d0bde9f5a9a840648662245739e3cd552d", code11431);
    putPrimary("97ae005dd2082a693a957f5b680dfb0496aaf23358e95ee37f24d61ef745b25f", code11431);
    putPrimary("135cd3cadcb3f68576055a610d70816ed362a5b28328e632d7e4c12cf6e00f0d", code11431);
    putPrimary("c11cddaaf372bad527d7276faafc740cded81f734c7f6922d9109fde4226a53d", code11431);
    putPrimary("4be7b17f134abf73cb4696eecce0fa4dab70daa3e7365b72bb8999b30dcf59e4", code11431);
    putPrimary("26b02deb99071ad16a576543fb5bb6c4e990268f99d6e52ccf7bda7af0b079df", code11431);
    putPrimary("f4c60b7a9852d9ba1628c795913aff9e3fe0759ece1ea5f180be15d0f95d8ebd", code11431);
    putPrimary("ee7a1c26b5daf6fcd585f47c68254fd90024c3b5e51ff83c3577ba0ae2a0fb27", code11431);
    putPrimary("771a8d8cae0a5c9e6e21cc2c6a86e2b8625262be8b3dd43e4436b7f1ab162c09", code11431);
    putPrimary("71896403109e935a6a1a7b73d80a18d49a9b541b881956982155d187d78042be", code11431);
    putPrimary("7cc1eb1a897e2545ec684bf128f376226ca9ead306c3176f4fae1cf4fbaa3b4c", code11431);
    putPrimary("006e5ca23611fa02bec32cda9797e29a43f5ada18a588ec6ac177ebd20a36947", code11431);
    putPrimary("7f78a39867a4297cf611d0b053bdec357d199c52c8acb0c54542a0278f5baf3d", code11431);
    putPrimary("112e680d4194c48a206b519a4b9c366a99d2bd466827a511ae42b793a2b9d23d", code11431);
    putPrimary("674b6b73a6e830504967925f698788964ff69c57c7175ae4efc5ef1010d072af", code11431);
    putPrimary("09cc84096860b3caa2cacf35beca6da5e24ea934a782e62da1a5602cca09ba75", code11431);
    putPrimary("2daeabc21df41d5b3a8bdfc99fbb2ffa8f9e74d8060eca40f49c1980109952f2", code11431);
    putPrimary("bef79a5db2456b99bb8cb424d7731a1ae077f730ff6b807fbf260d85d17a532f", zero);
    putPrimary("0b2d569298bb69a2a7786d4f31fa4707ce31aa5176c73734b1a0aac4a33cd434", zero);
    putPrimary("ff4c0aafe1a87c20cd4a47b9e0a33a8d6aaed09365af94d19eb3eb2d2e91b415", zero);
    putPrimary("60cdb88c43da3cb10c20d01403ac373d172559a6ac43100935dce59e54a2aa89", zero);
    putPrimary("657cb4b5ff40c0f7e289988bcf050f77943460b32f7da1d2d412888da7bee9b5", zero);
    putPrimary("e54484a481352f5a958e6f17841a4221e7f941a8af2a9c08bb8ffc86af900fa9", zero);
    putPrimary("e0ecd1441c2aa4fd73f5a4008c026c1682a532b743ce657efd716866bb60c6a5", zero);
    putPrimary("54dc4fed3c5de7c8c617deec01bedc320127a5218876de6d7955c10e34fd1898", zero);
    putPrimary("aca72bdcde919b2818b524c7e60d4b75a2c7f4f64379b228862e2cdf156d5f36", zero);
    putPrimary("6e5ac9406b5456f4a736b59a083f7c5b5e56236a53144f2b4cdba6c3d6a06455", zero);
    putPrimary("eda5fb4b13921cef95fb6c531689ffc3be40a112bd1a9b445b12d0fe58c925b2", zero);
    putPrimary("340d7fec6c85b95ae93727e490060ba6dab5afd9e67e440996fa468294e85471", zero);
    putPrimary("95d2a8928e3c77d62d1a33674566378b1bd5ac24a85f36614adf8c67edd1860e", zero);
    putPrimary("91d3e04a6e9c4b9b316e8d35bbbb18c0045d06c34ad743ec96bb3100085a0792", zero);
    putPrimary("d009011f77cb439aeb1044eb702e380c7c7bda36f35a5a987c48a11d046407dd", zero);
    putPrimary("2bd5f33fad98a404338b5a68d83cb0f4260118dd82d5c46ec8fadcfe5fe32fda", zero);
    putPrimary("190b2a4215c60a759fffbb039f4f2ac369d5c863c4e742e80da9c80d69e7b9b6", zero);
    putPrimary("653f1dbdaf1011a34bc98ae7e0c254d77435e6ca6b47e83ff7645334c56b92a2", zero);
    putPrimary("cbaec945522f546a0a376db855421d51d8ab9df5d9056774c54a3fd11f16a8fc", zero);
    putPrimary("082a583ecf40ab3e72ad5443411de72b4298752d7f16e41d741410527bf7a12d", zero);
    putPrimary("9bc1f7d55e6aaf5929dae7abc4b3bb5119a96f340475235027e51a45b9e5207e", zero);
    putPrimary("a9710a85236ee8348277202af666fb55d6fbc8ae6fcf22a0073354d912cf15fb", zero);
    putPrimary("449eac569d6db9170ee26d48a2935ab3acec1d4dc1e8c0d525b13dc6b496f8ba", zero);
    putPrimary("4169d3636f7cb4d3f3692b30afa1136f03f66d5ddb5054e4dc0597daeb5eee0d", zero);
    putPrimary("0075894845f288349bd52cf63ea97890fb6b2aff6b6c6d89ec2d39ac2bd72e28", zero);
    putPrimary("d09225198d55bf513d6c4d9da86d5c17861ece0653025b1377017e71ba914ca6", zero);
    putPrimary("c4fa65e04a514eca00ff14838fb7fda23ae30a4640bdd24bed51d426839a8b9d", zero);
    putPrimary("ed0b7a3bf77176b296ad41edb854d94e375d28a50790b180fb38f560e0fa75a3", zero);
    putPrimary("341c29206856b8fba71e20e2e1a885f975afd5ec28195c7e7def0b831b81ecd0", zero);
    putPrimary("90d43daf4260f9cd31a14cf289ed1173fc9e59051580b9679eb74dc03e814019", zero);
    putPrimary("4c79c0bad6b2b4245a77fe4bde50cf340898bbf371e81816bda82e71e32715b7", zero);
    putPrimary("742697726fc11475e78c8fb09f00ac5d39be02045d8a6197c834d21a6d151a24", zero);
    putPrimary("7e38077d56a4cf8a11e3c284c82a5bbefe0ef8055e8f78b209615ba4be9cb8f2", zero);
    putPrimary("875934c2fb5e77eb21a1a590198d08e5d957c93b58a78aad69fb321438259a83", zero);
    putPrimary("6f302831876c389ec7578a179b08b155f5b9eeae54986333ca4dcd47fad13ae2", zero);
    putPrimary("36a7e9a1456c9c23704ea321aa79056a8e295000532ea825382cc3da05444e71", zero);
    putPrimary("a2810e38e17302c15c92f83a8b53800ab12089e1d438e805bb1b2831953da941", zero);
    putPrimary("b54251dc9278f8ad4e3443ab252e4a010023d1efb3977f908a64d72b077ea9b9", zero);
    putPrimary("c7e78ef840200323f1a2b0054ff50e48021b147f4fb527ba3618c8f57c20b700", zero);
    putPrimary("67b2b4f9b9b7e73b4ba8f8402a0b13d75ed50f00d549b06c11cb44459030d0f0", zero);
    putPrimary("d2a19e67df920e909a9feaff15045b60131cb17822d6eac279815dda4a7ff056", zero);
    putPrimary("10e6a83d4e1741168895f992b80c24de922440b0ef7a58a9725dee5e72574278", zero);
    putPrimary("cc70b64fda76295737135aba51716a33f06588ce93bc6a66e1e42f23857bb9c4", zero);
    putPrimary("1298e93763685537b899c28f86bd2cbcd3420a0e576c0be33fab76811e2f8381", zero);
    putPrimary("adf1673594e131daa9d9af935d039ee4a14a632569a5216334d1ecc39f481f2d", zero);
    putPrimary("d59dc193141f4cf36017290cf970cfe0e69d191af723477d6a119f948d404bf3", zero);
    putPrimary("342b35b99f5825f461ab84eaf04fa5534230eb031236b4f32d8502f6682e034b", zero);
    putPrimary("097077f130d99b30406097dfc8ca6e5350f9d875d6001066e384aa50c5d27853", zero);
    putPrimary("8918b8770f289dc8738022ad2075879f82ccc123ff7253fb1f92cebef2a78606", zero);
    putPrimary("ac2b166ba031c856e2564114db3ab9666420d55977fbe03ef35fabc5af4ef0bc", zero);
    putPrimary("3a7ba8c8af68ac7c0574e2a6c9f258998ba5e464985ee8c1f897d90cb9f9c20e", zero);
    putPrimary("b9026ee068e65f8017a2ea023a6cddc355f3125bc5a7649dc1c821e3ecb57099", zero);
    putPrimary("8f67e4c517a0aa19fba480f81c84caa14aaf2a0a867eaca43a139393b7ec3b05", zero);
    putPrimary("f6367f44a168c72988a87d9771a6a8ae6cada41e68ca2fb2ef999f3b17b17b86", zero);
    putPrimary("e04e3a4d28c9f676bbcd528a3f660f466fe94da2cdd3a8ac56aa7bba2efbe18f", zero);
    putPrimary("0767368b105d1cae7f6f4c704a0aa557fcb85766d60e5a13714e015e56ba1e42", zero);
    putPrimary("bff01c69caf6723ffb16f98afad3537e1ff604bfca581e388fdd051cdfd6c437", zero);
    putPrimary("0687e3efec7bd4134005193ccc6a84d154ad9db2195b879156b0ba579134521c", zero);
    putPrimary("03d6be7e14b4b6cf4e1d0885df0c6abc043051e4622b7e8916e4d2fa8ebf79b5", zero);
    putPrimary("6a509ebbfb4f0e84e848d8598b629726065eb42891f8095480bfc791794e3d43", zero);
    putPrimary("5ad5ce95f81a7857dfc1ae89d9db9da0f3be429f38bf38e45f2f5188814ceb0a", zero);
    putPrimary("6c59f819f0902b66cda87d5fb9de9f69e9f9945e2a9ffcf1d812a00774ece1e7", zero);
    putPrimary("30cf8fbdcc554e804eda1b5e940d2b196c9733566f6d23a85b54087250631723", zero);
    putPrimary("54741730ee353f9996a9c9eee00ef386a62ee766d25b34bc11ce01f9cfd73d9f", zero);
    putPrimary("1c44e2178b256b70e2f2970239d24ad895c058ba243198416714266c285142fc", zero);
    putPrimary("edb36269bdf225d04fe12fd602be7b90c8d1f89a31ea7a2894a840009387ade0", zero);
    putPrimary("4c705fd97b1d984f98a6a70719979ecc4856ea2e9d4c50dd0ca3c6e556a718ed", zero);
    putPrimary("23d09344f27662d151f08f572329f56b597e05a568005bed9f1e9b8b84d8e6a9", zero);
    putPrimary("d30aca72d4da1c064d233112333089517667c070dc8773f10e588f90f05d4b94", zero);
    putPrimary("516dec979e73912fb411f32f43c6ac1e195bf0f53bfc3ba917f4d3556d5cd7a8", zero);
    putPrimary("5cc4ba180314d7fff58519483421808790da3436f21d51042ebf1b2b74698ef5", zero);
    putPrimary("e92b98ed183dab29c7a5560131c3616515be461c4c9007f0fa58515d0a5448f5", zero);
    putPrimary("ec9827690016a707f289ce45ecb84da86597d4aac5421dd680e0d1e2dd3b9336", zero);
    putPrimary("f327bda699b28699c9084edb765867bab8f80d6bac66b77262c728f03b066f70", zero);
    putPrimary("dc1e783e07caf71a7fe1403191473ae41e4fd6a093d7bddae7aa3b045b6fc1d5", zero);
    putPrimary("f4c4d40a3104beab6211f1733e646de955703032851023bd23ff4f398b7026b6", zero);
    putPrimary("44966846f64d6505990322c7ac32bc7f8fb3c012713b1a43d7ba7eae119873e5", zero);
    putPrimary("98379e20920fa9b04be1c5cd38d296d4698e6668cc4e802173f9999838f83b3e", zero);
    putPrimary("37b7ce5c81ce02bf5470ad1001933d9799fd21cc40f6e17ce83a2c3da80bcb11", zero);
    putPrimary("d2f6f08410ce973809d5cd2c606ce7cba77bbe90c62bd63fdecf6a1b54039467", zero);
    putPrimary("bc2d40a98e65b2f74855e8dee3f0b0a282ee20d59e0362b0fc1db71130ce98d9", zero);
    putPrimary("0d156dc9e4b2c6f79131b9cc3a2319d20fc4243055b67ee744506069f0a3a413", zero);
    putPrimary("16e72bf349680e825e4419794e7ba25f884861bb662fd8af61723ec336c2ba26", zero);
    putPrimary("11f4e394b288197c31ac118bd2d92a12d429c8dc92e2044d611a182c091716a1", zero);
    putPrimary("7ed3e34151e1f0a3ae3b1a336a3d025c98272fbbc9cd6760fda7c7b41205ddeb", zero);
    putPrimary("7f4ae97f03d1789642649da2997ef54ffe9d0324f5f6e3209e30bcca762f998d", zero);
    putPrimary("091a594e674887d2282e459f35d4849ffbef5d971e82481c7ea898c5a7563fc5", zero);
    putPrimary("7fddabe6c9bcd26d9e91d73299624d3762d2098335405b65983fc090735d36d3", zero);
    putPrimary("abffb828eb6af61efbdc40dbd41c388aafda30279f1c2b89ddf9b0bff57dd02e", zero);
    putPrimary("f256694b3d57d4aa1b7382249716a159d1900ed1113180ff6d201bf92aa1662a", zero);
    putPrimary("845bb3eacd5f0fd69ceaa08f0886464522f83cf8927360e81a4a5204c65d1cdc", zero);
    putPrimary("51892cfb91a62e30e395ab67c1a3ae485319589e97fabe25660baec9c67ab7c6", zero);
    putPrimary("846fb4328871989c14f642fb2350c2852e712ab66bd6b555114b05e91788f22a", zero);
    putPrimary("0a7751cbf71831211feaa960261be845509a14070abc1032409ba490606b2e9d", zero);
    putPrimary("300c200dd19a1f37f9d4c36175229773467b81b17aaa12bf8b870ba26c7d09a9", zero);
    putPrimary("ca80342744e2d99bbf05e6178e20a173f59663de363c9e11933c7ece5254c77f", zero);
    putPrimary("14bb53a6a07f9983c5c67632b862cb0eebac1bef66fce5223fc9fd5a1b2e3b62", zero);
    putPrimary("19e2f0587761b4e6fb782fd9a6208c2bab218a469cf4f65e5ef5db9f90309989", zero);
    putPrimary("8a496ceadea22019ab8937849d128add62e64326bd1e8d2bba7a26460b810f9c", zero);
    putPrimary("9e618828c7ad1e22d8c357d08c93b6c6b7844cedf2e9887a9249b5451a50080f", zero);
    putPrimary("0f09d4c838516772719487739fb4f523d93c2e124b01c6fb207ae990fd8f794f", zero);
    putPrimary("390c560f988934fa66bd05f276d75b36fc2ad73a5a44fbc50c69ca9d880d9164", zero);
    putPrimary("c548587b88b766f01a3667fe6281058311bd645a0bfa4cdd31465cbbff85b9a8", zero);
    putPrimary("14659f57880a2f9a8b5c3687eae8ffd84489b071a66877ffe82841b5b7452ec2", zero);
    putPrimary("605a3c0e86bd776439649a9e10989431f5c89c5417e55626f4ba175e7a873d7a", zero);
    putPrimary("ccce7f7863bab1f260a1aabfc89433e71a279eb4516fbef5eb3ee590db13d2bb", zero);
    putPrimary("42fca144a991042e280e15d68fe55b4b0d897931608da3a657b2774e56fbb75c", zero);
    putPrimary("99085aac92b8c502c932db0bb0555ceecd1fcfd297fb4fe3e2e0de6016c7d4b6", zero);
    putPrimary("e5bcbd6bdbc338c60419a7e29ff5d0dea3fbc36636a5449cd01ba958334da849", zero);
    putPrimary("0a6181aa2ad9edc54b5843fa9e36a58f4550c9053aac023d09f842f04a31869b", zero);
    putPrimary("6d2bc8e1309c953a85b9b6b8f4c2da1dac17e84897d71b9af80d06644ed33c69", zero);
    putPrimary("bb734c0ca7004faf95e4f0d707c4d0f42456525c8ec708cca98f5e8207328da0", zero);
    putPrimary("e4455668c227ae2b15401c633672868d6f7bc47cbf5a49b9822db570b8845ef1", zero);
    putPrimary("c54cc69ec22e888661fbfaf8248338c2ca91c59f3989115c3bb9f82c2c4e7d7c", zero);
    putPrimary("5b329f5178012460812f8727c3720f331b0848bbba8820b86d6f8ce2e3c4994c", zero);
    putPrimary("841514444e5ba0f3c9249cc5401c684cdf40ea2bbe8d24ee95a408a676350763", zero);
    putPrimary("a11cac2bc952d2613af7d599d5846fa22fdda6c3064a6526b35249eb18e44c0e", zero);
    putPrimary("3574cea312c12ab7180d84f03729d8221e3655c538d97cc5eb47d67caf686702", zero);
    putPrimary("9c3e1e76d135808bb13e5a2f0f28942c7837503d7dde8a2295efb9f77d026726", zero);
    putPrimary("ad150bc04c382aa0252b182bcbc7f537386e731f5e7401bb3e411f7f995a1aa1", zero);
    putPrimary("80236597c4314970790eadc8f845417bc348f986016c4eb44b0b305b8c8b0f95", zero);
    putPrimary("df1b10b72a53c85dda2c86e00577ea8ea0b08cb0e678a098e5b2f0ca3225bd34", zero);
    putPrimary("2ec821c00946ad6ad71b892349ba8b3cd29ba0b7077eab0135d2e5f3d2cea95f", zero);
    putPrimary("e1248d6afe6aed4206f9f8e7205055638580b08982d3f3eddb7d61259e53856e", zero);
    putPrimary("d6b137950341d71ba102a8ddd7174601bb759890bc53a1e025f5370fa9a59b7a", zero);
    putPrimary("1c26ca0d2a715cd3a8d99945236979635df6d69e1615a41e1f6e830d4c32c9f4", zero);
    putPrimary("57ef65b323aeb98b3c6aab73139f2ca97bfcf5008c9c33284a7231d44dd0e80b", zero);
    putPrimary("42a7e64ec4d0a672ed365e0eba6ba4cf1f56f63bf73373c89da067f8d0a3a7a2", zero);
    putPrimary("c9396b48d359447b81ca0d9173552eab1fa9ac1ba213471dba109e5889e8ea74", zero);
    putPrimary("6b76324904b8a54bf34ac9ecf9d746e145f1c2fbfaef537f9c7a2ab6d6484e26", zero);
    putPrimary("bd9bfdbf4977056f55f9897126a2d42f7e32ca8b795fbab5c69ce7b3735d17b1", zero);
    putPrimary("36e35c1268ec6e8f6596a8de330cc0eb6a44aad372fdb18ed62452ae2340eae0", zero);
    putPrimary("6a10c33d023c67e5539ce822267a79756e1ca3f3750ec6fd27f16e6bff91da74", zero);
    putPrimary("f2828237d5b4f57e911776319f289a34088f568ef0a590dddc1ac4819afc1ea0", zero);
    putPrimary("708b8bb79e137df110e9ae44d69a99b6e22bb01099126795eb2387336f32bca5", zero);
    putPrimary("a7dc8f1510ab29d2b7fb44ad42442fdef107a70f1f480a181745d4ab9a363756", zero);
    putPrimary("c2902b837e566fb3be15a7c0657905e23d7acadb38f564543327ee378f8b822a", zero);
    putPrimary("53749a4742bce3ea43caf222f4dcd0fd3a3bf93f4d19bc420e8edb616ebf4ea0", zero);
    putPrimary("321e43c07cd70cc5d315d5486eee506c6f7108590261edee5fa3cc96cc4dd644", zero);
    putPrimary("5fd61724388523a672f078693ba9ab5a5334614222a72228ef7325cf79712822", zero);
    putPrimary("c7a1df0b46253230d7235f442bb4abd99f8c9e8e9cb3353379e9fef8fd196277", zero);
    putPrimary("9071c6a1ebade2c1b69a5286439ab6e15cb37d2a37f45b39ca776fa4ffdf4676", zero);
    putPrimary("24f6b81e1fe31a2613332b13a5dda6fa4902d738006515f59673691e5ed851ff", zero);
    putPrimary("8c326afa6e7ea0309dee73ee00a7d725e48855dd3f4439ea0d08f13ef5a539b1", zero);
    putPrimary("d8faf2ba45cf23bd40641abe86029bc862af4e04d82c01379e4a5366ee91479f", zero);
    putPrimary("104478f6a86a24a61b6e7e579e8a83882a33a95f8ba10e196889383931031cad", zero);
    putPrimary("e78f8e8be0cd19c6e9d1baf846e0a81e55aaef22f78596cbf969f9fdb7c74af9", zero);
    putPrimary("9a029b43adc7d3a6e93ec02a846c1a7b950dd723408b75b5299c9805416f2642", zero);
    putPrimary("d101584335d01e82a83d6f4d1cce0c863c881f9b5f69b2ed401ec7eea1878ca9", zero);
    putPrimary("46c1df72b60bafb6a81f02ef7048a5153cf641198d245587294f6064088c5f50", zero);
    putPrimary("f4119e6395b7da0695343af44c1c51cb431cb373d0e01d6aeb71d6d8b43d9434", zero);
    putPrimary("a59cc7d81bd2686e92108032a622510e5c9fa265231e06b2b35d91bc49157281", zero);
    putPrimary("9c3d8b50f6aa56abd971667c18b077935785018dce20d1f83bfb17d99734edc9", zero);
    putPrimary("47cc9eae0e4dcd8fdb084deb07db8be87b9638cdfd50fec068ccf05cf4d66ebc", zero);
    putPrimary("7a6b0a177f1f833bd035b3f948a4d12d47330e77ee5783bac76bc4c26e1ca22a", zero);
    putPrimary("4186cf89e0c7d9dd17620b4a468c7e0b17eb498c76e3487614bd25b1df73848f", zero);
    putPrimary("ab84d31efd0804a3ff202e97f84c077b025fff5f98ece0e9ac2ed08ab89e58dc", zero);
    putPrimary("8630c5f408989d9d933a5f264d985fb1217c54a675f9cf4b3777dc05d6a27194", zero);
    putPrimary("dfe12b9d0541bf69f7176529065019b12b18b9ba876e381333b51e7b4c7bf033", zero);
    putPrimary("abadd53aac05160bc7428d4079e1d66a9ac0c348da4dd4d930eebcf344bf2265", zero);
    putPrimary("9841b4458180997cfe26d45c171f81c2c4b003f63e56a96d39f890be310c888c", zero);
    putPrimary("43c1bc0c06bf0abe76bd8374ad98baa2239bdcf86a95f3279396836b0f8e6328", zero);
    putPrimary("38e6c387363593467a8e24ee30ab367f57ae544f7261a0e40cb4067119e9ff6d", zero);
    putPrimary("3a322dcec306c7f540fd92dde63da10bd7c46fc2c811ecd5c8e25ba6ffe20782", zero);
    putPrimary("ee424406d1dd0c724a04e92a617b5c8872f8ec717db6f4db42769b296e769ab9", zero);
    putPrimary("0d2786973aff3fa549375d79ae479cbf0a023df4694b073fc000994950332a7b", zero);
    putPrimary("27e2a694a7a6c72eef63d306f414650b0bc58859f084db9d2bdad2d3cac30edd", zero);
    putPrimary("8f03f27e28653938341e9641d98f470c8b8a98ca62d6335f2c7d07cc35b3e8b7", zero);
    putPrimary("ec5f4e52edcdc3a867388d6bdcf085cf74c197af9d375e8ee8ddef4228a2badb", zero);
    putPrimary("39fdebf8ebb32bf2877ca028b46604d0adf35694d7fba67d69950a0c79d83718", zero);
    putPrimary("06743a7251ab6fd230ea333ccc52bc3936d388de398d0ff55460f1d92834c434", zero);
    putPrimary("84a12868aba2bb61063fb7832f4f518685a68efaa5fcd270457f49fb68d4b159", zero);
    putPrimary("fc16ace27db0bfd1dc3442407fcbefc2ad50cd7ed687abf26226cebcc19356d0", zero);
    putPrimary("ea9670f222f32573073debdd05a95f09f93d95ee438574d53b416dff5a6a8524", zero);
    putPrimary("de12c79b1babb2a7b1a73dd5d5d6dbbb0dd54122346a131b7d67417fce81e97e", zero);
    putPrimary("cf6d8fc0062ea3859855a49c7b914a7dcfe83117a7dec843f8a7c3b0cd53a6e7", zero);
    putPrimary("4d31e9c6a0bde8cdab032b653ff2a4b6e5809bf9a36feba1936603549c1eee99", zero);
    putPrimary("99ca2b26c8bb2378c29088254c1f8515f0a84668b4cc70934896230fb3d9b4c6", zero);
    putPrimary("ad4fea124dd2f0a42c33fedf2b3385ad4596015d1b30804ebf1c5df5fed43d2a", zero);
    putPrimary("c6458d92566feea351aba6b180128e6ebdc01257e0c8b8b5453bc54027402ce8", zero);
    putPrimary("ba4b9e76b23e40867b2cb03faba0b329ed2dae95243ba4bd7569b1b10ad82db2", zero);
    putPrimary("2e58bac514bc1a1d9ef50a4c4607d78250b14011e714a0ffc2299c6c0e56a921", zero);
    putPrimary("d85ea34b47c272c52e21d2ab975ea4fa8e1a69a4b64681c775c2c12a595d8515", zero);
    putPrimary("b3176fa49006080af3c842bf6d7ef2b57529946d0ba491375e40e3be5ffe1382", zero);
    putPrimary("6d8cc5eb7a9b8335fb84c1bbf33214272cdd2e5b8c83036be35c5c4dbc2bb4ac", zero);
    putPrimary("b03ed5701fe3b1a8f6e0892a88c73b923b2a9d8e67a949c01ec95f5ca8bd430e", zero);
    putPrimary("49945caa6e8cbb2dd62c13bc829c14731ed4f353eb842de91985ae61a5875c42", zero);
    putPrimary("7b6d6676e1c96c043d9d65a2245c94e421e4f7a1f8fe3c5f37be71e2b9190859", zero);
    putPrimary("d5f41fe84701492b27d5b89ae74320b6e69869f689f56b7705e0cd9ddb44015d", zero);
    putPrimary("9099390d2f2666c38b7e5ca14ef2cce2d98566435290a5f488085ae7e06b0ff3", zero);
    putPrimary("7ed36cb1b0827c650dac9bec5d908555aed236569dac22aa480a90179e0607c2", zero);
    putPrimary("b99c346155ef279cc991cf9d23b1309f47280f347c144aadd06423a6ae82fbb1", zero);
    putPrimary("9317f54c20f65c4b7b5efa8bb5251fe3a546453839610d247674800efbcbbd40", zero);
    putPrimary("18c30782892d1f5dd1a230f8b7e1a3d7743b8d9a0f16b2b6c9c9c2bac42f431b", zero);
    putPrimary("e8b1964031fda62827c04372230ff04e8766236e04c7b0cca51ffe00e59c6c4a", zero);
    putPrimary("ce270a118fecf870b28bb20fe222eb1812dee2f791207cbf774049ca75585929", zero);
    putPrimary("d55a0e62a0965dc25755311a1f1b2553cac089f21a2fa0b3a4d1ef52ee1ad243", zero);
    putPrimary("a2237196754603260cdb7be5a8caa999aa798ca293fa35cf085769b093311eb9", zero);
    putPrimary("8faa99283c7e1f1062ebe532734ced1cbd7d6d10778174e0ef3fbf0c1cbbca8f", zero);
    putPrimary("d77c582fc586abf17f4d63f70dff29b6d0724c5f317bcc04cbafeeb5251c50d8", zero);
    putPrimary("5daebddd3c3ed1a8ed1f45b3e74d3b4842c5dee31f2c8aca23a5490f6c39a095", zero);
    putPrimary("0f3ccb9a9a36096644d7a2fc6df75c13fa0f386b933ee836ffbf06efc74d8197", zero);
    putPrimary("58ad1b7c292627081943ff18419517ecb7307d05e514c3266d357f482e31ee35", zero);
    putPrimary("c3450fe90b0366eef2a0cf455b59be039fab27c06353c2cf99a1c667005ffd9e", zero);
    putPrimary("75e7c2cf5ae06564141e71970ffae3b346d391c4d646275c5524980e869ce874", zero);
    putPrimary("9b502934a38aea6e3c306b45d4d7a3a7b64b6d97cffa57b42f66031f44f03bda", zero);
    putPrimary("d80942c7b253e01e36cdd80e9825563418d4fb4bb00d3ed5afab684cdb4c4e9d", zero);
    putPrimary("4e7b9de3a62f6f0ba86230cb4c6344d89a709def478e7b522e093b380c5089fb", zero);
    putPrimary("2fbc77efa8ca4518a7ba13f72e02485db39266814a7f8ada656d00f284ebcd15", zero);
    putPrimary("8cb800f63a66db6756a97513e6f9bfbb9dd25dbf5844d036e8c45f8046c775f2", zero);
    putPrimary("c7f3808499bc499a5f2ed79475bb3099291566b0206fb0d630771efdf8c369bc", zero);
    putPrimary("1237c0f9422cb937d471baf4c0837af95ec553cfac2689897377541167af8759", zero);
    putPrimary("0aa7f12d61fd71a2da32846202512e10040c34daf4843efa64b373a9797c1f47", zero);
    putPrimary("3e484d4ef20cfd5effa842a1ab37034bf793da060816fad689dddf9ae0bf1735", zero);
    putPrimary("7ab426f47a63902f4491edd27d809b301bbd38c7e48e8db7016e58833cfff650", zero);
    putPrimary("97775b9fff0853eda5fdfaa3452ffe2600baf39c62f31cbeb14495ab3c25d711", zero);
    putPrimary("5e2aac7f09409b818ba4e5bf4153bf6b2ad767ad2ddb3c62cfb02f24ec24b002", zero);
    putPrimary("a48f5a9938a5eff0d2bf72b7ed9eed606c5699d2d7459a2faaeaf891ed76c44f", zero);
    putPrimary("46022b858674df74a60f6750a5deb27d5a80f4c63c71e5bcc8dfa138a48c8184", zero);
    putPrimary("4d8ec2d8994c28fff0490fd717ab620675499ee32080bc5f7657fce20659cafd", zero);
    putPrimary("d02687a0299212d4f7d5a058b648dced8d1ae900bf1736a34d72fd60c0e1e521", zero);
    putPrimary("09fb7da60008f248f6330ea77ba550cef0ef3377246140094d46de0ed7bbc4c3", zero);
    putPrimary("040a8cf08764b778023d32c09bb41745d8d2dafab40bb4b0839e7ee368028233", zero);
    putPrimary("183c1da379277c19c0b5ac48c380d116bf712ad3cb4c45bd6bea1d75f461b11e", zero);
    putPrimary("e1524887ee11e92389f5c6d4b0596e75e307173975e6dae9b921bfef0e1486c5", zero);
    putPrimary("96d1c6c3355448eebc83eab121688a66805d4f61c42828afdf408fc6b980692e", zero);
    putPrimary("b257033302cae4c67795c182d9684fb81ae14005eb6a86fbeeac8a72c3c0212d", zero);
    putPrimary("5d2857ed6e7876019e45e50e776319a9d78db39f613d5a1409a1a304e61eccd4", zero);
    putPrimary("35fb99f0780c2bafa1cd371d3f8c2d692c9a877265227f7ff8182a83ca408ee0", zero);
    putPrimary("02bfad5c67726d234ea27f02848a7f42a791f47f9a23ecb36a149e776e282c29", zero);
    putPrimary("1c18cc6833707e6a6a1a92efac137458770d050b6ffb5dab04af7d0bcffcc18f", zero);
    putPrimary("12c4b3aead8b6aa0bd804f9796c4bec76167e5b1ace2992547e57c0baa66e8e8", zero);
    putPrimary("559ca21f3e1f1524a373389740ffe94d6948f6bb1e2a60b1437e1ff7ff7b4f96", zero);
    putPrimary("a4683da0ae7b1241b075b323335e25565c66186bc0e73bcb64e279d7ead0f8b0", zero);
    putPrimary("6461de0603f038a17ec5a65574fc0f3ba0928e060c3af4d09b0ce05b71e870bb", zero);
    putPrimary("3360c14ed960f3b0ab91c69e0da5f0deca30d1fc71851cfacd56d6379d141e74", zero);
    putPrimary("e91de08eaf0b6700b7bbf7e306d8db4e3c15facf61f128385abdb9551bef9c0e", zero);
    putPrimary("9fd1661618c38abe4f2ab4d4d721b6f6ea91f3b8f9108442e0cd7165613de472", zero);
    putPrimary("b18776af624bf3fe812e5b654908e6ba4948ed7f73c16e54bbbedeabf5361a04", zero);
    putPrimary("7d9e45993dc634c99d991b44a69764e0bf4c5eea4dfddad32555b9593fa63180", zero);
    putPrimary("236abbc957084ab1ef4e38603b2ded1b6192f6423a9121db882c9517f0854031", zero);
    putPrimary("fac14b079e959eebef0a1619add86501cf568a5749b6fd921df542d5d19c404e", zero);
    putPrimary("34444c2d58a5696b20f660ab1e1ed14f0e1f7f409de66d02c541cc8ed6f4ad0a", zero);
    putPrimary("52c59e1211e984b737ce3094c1c91a9802c687074e63e1ec0c802a557954eeb5", zero);
    putPrimary("2e0134f43943e432ef12cd75aae5b8af58b2388f6c58249e1d01e4ce0de1a277", zero);
    putPrimary("eca72ef28d651ecd0f6eb89ada545a11515c25e7290385406c863c4a9079fc7f", zero);
    putPrimary("68c1028404121210bd33e20e72808da0d5939359b80a767f9ce840e748fb7299", zero);
    putPrimary("849c7168676fff38fae2759a403435cdddc11a31a2ab5612adb3b2e1f1d2ab8e", zero);
    putPrimary("99ca87e15111de4130b824ea6796651aff3ba507cefcc8a55387ef19dfafeeb1", zero);
    putPrimary("9e2d814e5af33196424c5162b6e72288316a4473a7b0796732f1a3090cf27ac5", zero);
    putPrimary("adfda025d79146bf3b065af50f8dbf834e711f99cef355ef9751bab2afd1d2fc", zero);
    putPrimary("5345563daa4b4bc1ec908a1f5aa4aeee766231b00e0ca05731f3fc3364a6b8b2", zero);
    putPrimary("066ccff0f69b8c2460b925810b9a0a6606429e82ad555059e8ed32ba95eeafe1", zero);
    putPrimary("f63d90f2ef2852dabd8168c9c1229ad0a8a18c78f020ffa0abee8be8d636fa69", zero);
    putPrimary("263e7275349aa9f855595ac37a5f06b1e2e6980d6fc2208fa7b82a101a2a3bc9", zero);
    putPrimary("18e4be442e117d7510c4d10149cafeb2ca12098b6a1a752e40f1dc98796fa979", zero);
    putPrimary("6b765a71da8a94e5c751c7ded693ef0f255b7d1fa60793bf1b09a643867a2ac8", zero);
    putPrimary("7bceb970acb2e1c242cf79b4b6e1a94e7f2ea32408ef1140cf1063c9553519e6", zero);
    putPrimary("803eff59a952eab3e9de47456528e5634e0f36336849ed48686625ba966fc023", zero);
    putPrimary("79b9addd376dbecdda3667f430a3b46e224a65460dba7b9b90c64b77bbbdd93e", zero);
    putPrimary("4246277b11021a511af7ce39cbc43183168e85fcd20d70e56e4d953e2c3b3b84", zero);
    putPrimary("fe818028e5bea4afec1759a3a0a1287484413c2b916f54a564799294a6c26aaa", zero);
    putPrimary("437930173890328156be18085eb6e74ef50271ac0de7d791d45d8eb0acb3b045", zero);
    putPrimary("3020549f858c1f628fa7cf1854d7c36b3f5c34a98fd7b4d4c8d1e3cc596b9547", zero);
    putPrimary("45b124c876647fc0ef956382eae09293bf20894b89d7497416ed8681de5b3d06", zero);
    putPrimary("46dc6c723fda55964e40ea7ef93dda0f3fbd40abd30ddb4a1c91579dfe3f59b3", zero);
    putPrimary("d88ad1f2eb271d5e8e0065799807d35bf435da53a81582a48fab45403937ad70", zero);
    putPrimary("1b8c29c6810825d0f718ffe167e255d4ebb47a286384733d48474b7c7a9e1136", zero);
    putPrimary("2b956ab66c2684e8641c5c0d5d7e3a445035bdf6ba0c1a542bdc5130c88e7597", zero);
    putPrimary("bedf62cd8b2fcbd311885bce1a2e42548b36a79ee15b421f44e19e0c37db7b3e", zero);
    putPrimary("dfb82a4a76409b33ea80845a1eb2fc1c26a4b37d0e104a7679dc3c207881ce77", zero);
    putPrimary("8fe6b7dadc704a28370082fa2aef12316fc944bf5c61248a3b17c99140f7cf5e", zero);
    putPrimary("b003d6c4d3789bd925f97df4f90e23334b39da3133868c47134f49986c97a092", zero);
    putPrimary("f3ffb725893a3e2619e739b969592fe2d08fd18188633030e389096d776b449c", zero);
    putPrimary("9b02d5f5acecd96ba65bd5720cb40fbfada61eec7ed5b8cecf24bee1ff2ff98e", zero);
    putPrimary("6e9b0229c48fd057337ebca3ae5e630e08bca3661be2f2391c50118a312dab9d", zero);
    putPrimary("170c73651c3c5e2882e12798626e7bb9ef5a0d824a2631332fc0413b864707b7", zero);
    putPrimary("c54969f35f847d16f606dbee04f1641d94320c087b40e49e7722250e011cfb27", zero);
    putPrimary("f8a541e6142f3b09d0af53dedc039fb34187093ed8fa8f6338b177bbedce4f83", zero);
    putPrimary("50daf8ed5bcfe548d3e5b0f93aa2322c701e093e9e9aa1f7ed3836f6bc2e14dc", zero);
    putPrimary("92cb253ca6f7c162be66cb16676f915b123e2d0313861489a16eda97e9247b14", zero);
    putPrimary("2f1114103d44fe24c899df18ee9aa9a1c7b91709ac8bd4ac5e128a749bffb99e", zero);
    putPrimary("3ed60bae78a68badd0437a6b3d9c3d28b83aebd5b8fbb393c01deca9718bae5b", zero);
    putPrimary("9096b3b06f3dbaf61e482a6d993fff21fced8d103611e1c39b52e04bbb50d6be", zero);
    putPrimary("8cfac5a6c482867b27a5ef6f118d8fcccb112033692e23cf572076ef1d5c1c9a", zero);
    putPrimary("f65099f541c78e536579822869a09f30daa5337d14d086fa73b6756d5af69f18", zero);
    putPrimary("1b8ac43b9b21d4f434d606871a7a1e306ec3bb1c98e6ef85b131d7a69db5b868", zero);
    // A local in a static block is in scope only after its declaration. Any putPrimary call that
    // uses code9824 must stay below this line, or the class will not compile.
    Long code9824 = 9824L;
    // Any put with a key that is already present silently replaces the earlier value, because the
    // helper discards the result of put. When adding a digest anywhere in a section, the last put
    // for that key in textual order decides its code.
    putPrimary("f3dc769c04b2d5c933825b30c036443cb9d3642e9e8f77a511304920244d4bb9", code9824);
    putPrimary("50ab3e84d6a374162d1784ca81da9da868fa7f46da4d52fafa343e3dc09dc9a9", code9824);
    putPrimary("6e67eec78ffc8eff9a83ce297cf46c13d502f992b4ff1abee037f4997530ee6b", code9824);
    putPrimary("88b3ab360f4c3e3c9e34ad11c27ee29bfe194d0fc4d861e450badbb0135f4110", code9824);
    putPrimary("fd6b7ed5e9e9794e655c22678947d4ea55a6098ba9c34e62d155a1d8a7ed8834", code9824);
    putPrimary("e1de526b7cca22f9435409d7ab19e84f08504a1c0db56a7a9df0940dd197c47b", code9824);
    putPrimary("91694f15c2197079fc85b4ef245004eafc963b026e2c2dde26e017ef61497102", code9824);

    // Pair
    putPair(
        "2f77f2cd781e94504e81769afdc6dc98d175c6485a9b5053c748c32dda62220f:5feceb66ffc86f38d952786c6d696c79c2dbc239dd4e91b46729d73a27fb57e9",
        zero);
    // The helper stores the string as given and does not split it, so the caller builds the key.
    // Several keys share a left half, such as the two starting 43773445, and many share a right
    // half, such as 6b86b273. Lookups therefore need the full joined string. Querying by one half
    // means scanning keySet and splitting each key on ':'. Hex digits contain no colon, so the
    // split yields exactly two parts.
    putPair(
        "fc76f36d1ea5694c7ecd3134dc737afbefdaf9dbe9e2a6a3ee8afc35710b15b4:6b86b273ff34fce19d6b804eff5a3f5747ada4eaa22f1d49c01e52ddb7875b4b",
        zero);
    putPair(
        "43773445e2ba738d42f843ae5a15a3f93a8e6364cf2bf7e0d40b197a257a7b3b:6b86b273ff34fce19d6b804eff5a3f5747ada4eaa22f1d49c01e52ddb7875b4b",
        zero);
    putPair(
        "43773445e2ba738d42f843ae5a15a3f93a8e6364cf2bf7e0d40b197a257a7b3b:4e07408562bedb8b60ce05c1decfe3ad16b72230967de01f640b7e4729b49fce",
        zero);
    putPair(
        "f80152591819049ae28baf055a31c8d38b8c8321affddccf350be6b0d07ac985:6b86b273ff34fce19d6b804eff5a3f5747ada4eaa22f1d49c01e52ddb7875b4b",
        zero);
    putPair(
        "d9ab3b1e058b6822d172080ac8c7a81185560e002171721057b6005760adda4f:8322e87d24582952e5c996da182de0eca66dd2bf58fba5ec56a325c656f21b38",
        zero);
    putPair(
        "d9ab3b1e058b6822d172080ac8c7a81185560e002171721057b6005760adda4f:c071cf5f5ed6f884cc70155b6f05f755fd46a302d05e4261b7e92ce878bbfed8",
        zero);
    putPair(
        "dcfc6cfd63ac83897ba005f04be0a259b60d3037de8576eec15ee8fef8fc6f98:e82b07255f473d4b926fd40bf0edc3346e97689a874af9b6eebc557b4c201ccc",
        zero);
    putPair(
        "dcfc6cfd63ac83897ba005f04be0a259b60d3037de8576eec15ee8fef8fc6f98:9df6b026a8c6c26e3c3acd2370a16e93fffdc0015ff5bd879218788025db0280",
        zero);
    putPair(
        "70d6f25df8f5ad266e47688bc430e581ff08293dfbadcf2aab3d5c214236037a:6b86b273ff34fce19d6b804eff5a3f5747ada4eaa22f1d49c01e52ddb7875b4b",
        zero);
    putPair(
        "70d6f25df8f5ad266e47688bc430e581ff08293dfbadcf2aab3d5c214236037a:5feceb66ffc86f38d952786c6d696c79c2dbc239dd4e91b46729d73a27fb57e9",
        zero);
    // Both halves of this key are the same digest, so this is the one kind of pair key that
    // matches whichever order a caller joins the two halves in.
    putPair(
        "d21a8239216979c623ad77c7043925ba848a2f19bc0f6304adc28d1d6e82d11e:d21a8239216979c623ad77c7043925ba848a2f19bc0f6304adc28d1d6e82d11e",
        zero);
    // The first pair entries given code11431. They share the same Long instance used for the
    // primary entries with that code, because both sections read the same local.
    putPair(
        "e405eed2e72f68e90c23936e3c60bf23d3210dd3401317988aa36c7c3882a802:6b86b273ff34fce19d6b804eff5a3f5747ada4eaa22f1d49c01e52ddb7875b4b",
        code11431);
    putPair(
        "e405eed2e72f68e90c23936e3c60bf23d3210dd3401317988aa36c7c3882a802:5feceb66ffc86f38d952786c6d696c79c2dbc239dd4e91b46729d73a27fb57e9",
        code11431);
    putPair(
        "b73a43ddb23568ab658da76fbd22c4dd0069becb62c18050ae5ccbec0f777fe9:6b86b273ff34fce19d6b804eff5a3f5747ada4eaa22f1d49c01e52ddb7875b4b",
        code11431);
    putPair(
        "b73a43ddb23568ab658da76fbd22c4dd0069becb62c18050ae5ccbec0f777fe9:5feceb66ffc86f38d952786c6d696c79c2dbc239dd4e91b46729d73a27fb57e9",
        code11431);
    putPair(
        "b5628a02b53c619bfc70f00bfe42c45d22dd64bfca2a4636c1e3f5e21e59a01b:8322e87d24582952e5c996da182de0eca66dd2bf58fba5ec56a325c656f21b38",
        code11431);
    putPair(
        "cb5eb7313036dd709e4c12a01ae7abdd8893276bd6f4a75c111193b47f15b421:8322e87d24582952e5c996da182de0eca66dd2bf58fba5ec56a325c656f21b38",
        code11431);
    putPair(
        "ef51e781507a4ef24d57dd72022e7612443eb3cb433ad14bd17aff7e4aa2f449:8322e87d24582952e5c996da182de0eca66dd2bf58fba5ec56a325c656f21b38",
        code11431);
    // The last entry passed through putPair. Everything from the Pair section so far lives in
    // pairEntries, not pairHashes.
    putPair(
        "42bcbaf5a69e39af1733269640b4da8b498569f7e0546d34941a6aff2e3ad9d0:5feceb66ffc86f38d952786c6d696c79c2dbc239dd4e91b46729d73a27fb57e9",
        zero);

    // Tertiary
    putTertiary("57514d82bf2ea3a8a43054912cb8e610ada014340594b675bec163fa75c41c38", zero);
    // First tertiary batch. tertiaryHashes is checked on its own, so a key here says nothing about
    // whether the same digest is present in primaryHashes or secondaryHashes.
    putTertiary("d1cbd0b25734f3221a3b0f8fb3d6aba5a1a1290dcc4e654c4a7630b23894a812", zero);
    putTertiary("702b325929e5cbc4f1057bf610bcbdf83253dce6f64eeff848076568835341e6", zero);
    putTertiary("19cff7a3b49173824a1efb7cc4b4d4b4f66c702f81774db69d5e67a4c82c5b31", zero);
    putTertiary("aef83e2c2b19c9ffbc015a1c63d7bea325186941c18966933edb72cb6b13e7b6", zero);
    putTertiary("4d33ff3aa3ee58f79b5dcc41a3cb9a4856da16e25f29636a43b2953f3d2d635d", zero);
    putTertiary("a69f9c88087f128bd954d9fe4fa225a0f42556cb6a15ff9f80139fc2e17b337f", zero);
    putTertiary("d966eb3de6fa881822ec154b475f55339d3e572870f8eaca6b3ffb2b11dc9d36", zero);
    putTertiary("925514b22163f2d09a32da8f35ac1af81ad01001ee610c096ab020df982b1b74", zero);
    putTertiary("453c9d94c50b2a96d0de07886835449686539c62f093d6b1461dd55088b457c7", zero);
    putTertiary("0a389b36009929ef243c62ca673e6e4cfaa56a993dcda3b2084df85ad6ff1aaa", zero);
    putTertiary("1ed66317ed12081427e42620858fa4ea885861df629054a369699f02979cb774", zero);
    putTertiary("fd9d4f7dd105d2e12c73744534a7b6f51aa2418af0f4bc2cb26e6c53727e0112", zero);
    putTertiary("4d371dcb79ad030ca5f295fbc3706b1e32f641829126a7656df6e6205abd00cd", zero);
    putTertiary("bc3e1a2dc383da98efc5da3cca25c318bc8866e6e3471b192841c9f1f12e40f5", zero);
    putTertiary("817fc42e5068dfb12f998f6969c574887ba37fdbca0a2e4f5ece9445fae3ec26", zero);
    putTertiary("ede13c4e682896e8cec794c8cec85a5bb0344270dec74d07233bceb784006c8c", zero);
    putTertiary("74aba8470585a5d7b570178b7ec266c6ae1053eeba79e512a9cd69ee55ba92e9", zero);
    putTertiary("622230b91b7cd2bd4927d9d6ef81016bdd7120b0531d6d38b0b4086df9b29473", zero);
    putTertiary("a2e49060c2cba7e1dda82b56f4c90482000cbaa48cc3972084e2d54d2ed027de", zero);
    putTertiary("f60fbef70f353f22e78dc24cf65bddc2039e46ea6a320e08971d8f05a8e304e6", zero);
    putTertiary("090862ae7c54386300efc099e34a5ad790601ad484542716d2505c8f4c716d32", zero);

    // Secondary
    putSecondary("42bd8f20f5d48b78eb9703a33c830b5e0378a89cae40b3413bd4cf66094f3f41", zero);
    // Secondary entries go only to secondaryHashes. Apart from one entry further down that takes
    // code11431, every value in this section is the shared zero.
    putSecondary("5379103026ba0646cc5dcf651f95dd38168fa269313dd5165a4136688936f69b", zero);
    putSecondary("19f661ef2b128a968132f51d0d5c98ed69dd036a59e48c12aba8980d5c8edf29", zero);
    putSecondary("61acbea3b48d8841f6af810a14b18e45983c262a37e48e18781bcee9f6a63993", zero);
    putSecondary("b4c6703987dc7c6058ba6e4116985376d46725159027b3781a404ba007fc99e5", zero);
    putSecondary("445d192126a771780eb4dec74360c20386a87872394ace9c880173e857c82bb3", zero);
    putSecondary("aca9d4617babbf6ce7ff93f7628c590d5a243063dc9ad7c73e5874d332fc94f0", zero);
    putSecondary("7bfa05b14cf60911fa2b0f965a57328a64930581cb67ce426ad6d3bf772b9aa9", zero);
    putSecondary("6ef116c15b01131f8a21564eb300d4e0fd65bb1061601f7cf483055e0b348a75", zero);
    putSecondary("dce322893beb190a0e6f8eef068a53fe39767ac153547478545eee7dd3e66501", zero);
    putSecondary("311cc6037c6c0bc80178240a38dfb840ea42edeb24a58a46d9e28b949b277e44", zero);
    putSecondary("0e20401dffdab870d9f3e1b82d9f4ee687b5209702fec1f21b8af155f2e51165", zero);
    putSecondary("1018a21aaed64b0debb25b1029ea2b390a7a5729e5f82d09151136447bc967fe", zero);
    putSecondary("fd6a490524cfad233e1e4dfea48aef97caa8778dbce64c2b9c4513c9eae1d9e3", zero);
    putSecondary("acc6f86587f06d4e64a5f900b27ac828035f08dd85d4f8400a069c915125a60e", zero);
    putSecondary("6808ab77700296baa395360d8c0ea25b166e6f9c8a255f690d6637452afe98c3", zero);
    putSecondary("df18f92d61d86ca498c34a62830af6cef1697823675128f5d671f4d9aaf4a76e", zero);
    putSecondary("311d0e773a8b223dd78725762a06f7907fd63c2fb6820984fff7d0c0b387c282", zero);
    putSecondary("099e1b8b5042699b89f8c7db2e0afcdc08d7d2963c00f7acd54a0ed0fd77f332", zero);
    putSecondary("64e6da0cb613ac0f77066ccd3c36b029d7378a9e0b64118f132f21de21ca3e6f", zero);
    putSecondary("97cb646832c1f5545d9cfecaf7c2e908fb268920736bb731153b196a19e452ba", zero);
    putSecondary("1b433fb1b9d8ae513f281d8070e8d1f414a6fda45e77313f7838c778e92a310d", zero);
    putSecondary("8ebd9bad48ea4a96f2020c6d3d292340de80dcda397a6db7da8e743fd095dd60", zero);
    putSecondary("811e45056fd31a0f5113a42845c09dafd6edc4f45b2a8eac83c778c1f383b414", zero);
    putSecondary("bc8a5605c34815805a7a72341bc38098309d56c4ed7b09fa0cbc8f5526379359", zero);
    putSecondary("f193d36bd1d2286f9d7fc7973e557347eb9fb7ff37bccf630092109696936a38", zero);
    putSecondary("e53ef1ce5d455acb6aded9cb6925425266fbf731c2671582b6c62c95272990e8", zero);
    putSecondary("36b47d8d6055ed6adcf7ee0e8207e667f439b28cff087db2ccc5966a9572ced6", zero);
    putSecondary("e50d4c77ea6385ff27f7c39092d095a8e1daddfab1b12b23fc6644fd9e44f398", zero);
    putSecondary("1a9812a87b7f754bdeb96755da027317c4e284f7a6d679ca832d95d2ea65b524", zero);
    putSecondary("7fbae28f793b98b1c14b3f7ded17a1bc75ae655e10994944433fab7cfbf93563", zero);
    putSecondary("ae54e54ac5b87eef50a3c2739829129898a9b6ca902f01674eea5cc9c29614f6", zero);
    putSecondary("3437c3aac5ea54be7ce5efa3542deda057ea853cd79111ee9f195414e85cf4d5", zero);
    putSecondary("3959b52343f87e55a7f6f8558fc0bc1c5cf7802b2cc2091d7e97d7e04d8b73cc", zero);
    putSecondary("b4e87f9ef1bf1cafcb0c354486ea143eb3fcdc27643d00b2d6c18d89ff2ccbb8", zero);
    putSecondary("08b7884ae465064200080c0efdfda657196f0ae1d8ea2c894b65a2887f722fee", zero);
    putSecondary("9bbe6a74f81caf13e7bfb371e379c10335162b21c3c3aebf3cb37bc593835489", zero);
    putSecondary("a7e55deccc27734f28a32cdc69737f9dfdafb46269e28e1641c3deb6d3b55080", zero);
    putSecondary("165b12f53827d9518ffdf1debd91f33b3ce26924589e71f8444aa73c2fa8c786", zero);
    putSecondary("5edd963f8d3b090c3e535be458b66ea07f1192878bb034ce1fbcf0ff7ec70849", zero);
    putSecondary("c05f461fcfa6e790c5cfc11f8c980c72da207df5bcff0990d2ff73828b1924f7", zero);
    putSecondary("84411069858352930ebc54bd72ab112143bc60843e2d30e690b08b44111d4ee1", zero);
    putSecondary("713d282aecc42ab6f1a9d638f64ad6b824bb96cc531d6aa1263327488ac0c544", zero);
    putSecondary("11ad09bd4d9f222df45aba618b66b9f53a6041a8ff8b3f323b77eb44ffe79646", zero);
    putSecondary("7aaebd4399996da74846e4bf5f947ce3b8d564bec9cc77754603fdee03168a68", zero);
    putSecondary("fc20e2a6e066b02cb7d6c083496cac2d762a2600667311a81c0a29a18a8de04d", zero);
    putSecondary("6eccfbf531b3c54a843f7e8f1274d6624b87e9586d726e5ea391e2f8081bfc14", zero);
    putSecondary("ed52474d8795602edb22bbacc201fa514391285c1f72f148c585211fff0e25c1", zero);
    putSecondary("8894c4af4acc9bfea5140f595c110ce345b1b3ec710b78ac36d3c44309151a7e", zero);
    putSecondary("e0ff1605ffbcc3c8ef34de0a70a7f9e7873061a1ec4910c5d77c9d04d11e137c", zero);
    putSecondary("52e3e256edc7a91c94a8b0a9aeb91cf5abe56890d8f8eb5e581d18e621b36835", zero);
    putSecondary("d34d6949fa984ab7567998aa5cdd80c487d99644c60179f61f85588b2fb02236", zero);
    putSecondary("0d9a165c403e903342a4b5f98fbd07f0717546cee43288e16a33ca876e96c183", zero);
    putSecondary("74856fedbf3d207b8376c83618a1265e9dcec064f2687efe0399d97e509b5dfd", zero);
    putSecondary("da9e93eebfe0c8f95339f59b0726c8ef4d76b81ecb8b04cf87bd10f345948286", zero);
    putSecondary("be4288af2751a81cdac66aeb0de8cb7715d2be89d4912db599c332ac67edb962", zero);
    putSecondary("ad5d978378551ffac20d44a37317d0d084b89e201ebdc9905746098add76733a", zero);
    putSecondary("450709113c62f7ecf64a05ecfea6f9e11dc19ae94bf3e873e0b7a6f4cd752c5b", zero);
    putSecondary("7a21494c45f3a3529da82f682a551dd1fb2eab1bf0894fdbb33e1e0facb9b2ea", zero);
    putSecondary("ac8830c1ee947e4f59538e3fe376bee5b1fe1ee89f9789ee9a20df447b3b5487", zero);
    putSecondary("1fc2df9f2e54263d983fdf742dc756ee13e4a13cef45c01275fe01c3b902502f", zero);
    putSecondary("7e640e4c912050f11edae9fbaf240a5263fefa2cbc078d9945e27aed17245611", zero);
    putSecondary("1514c1607ef7c1768ec04e3de063abccc7a4ae5acbaa1c7e97d8fcf6dc6634f3", zero);
    putSecondary("0d3f8469d2490a938e94b1f15783149e3b8990674e789f2434860aeab92ed399", zero);
    putSecondary("43f4cd74f46ed5802585f8b9a082a7e104af80e5d30a7c09c0601e3a880c5a89", zero);
    putSecondary("a6824877e6b3ce08d8d1206b141b7b479fb14decda221aa4e1c4b577c4e1c3ed", zero);
    putSecondary("b549d415b25ec3f8d5d5a5d534f111cfcdc1be80326f2197177800958d560535", zero);
    putSecondary("725fa6a417f0dca60b557f3028aab8aeb6feff0e55025a939ef9db04bd5409ab", zero);
    putSecondary("3c7aeafbecdcdf01871e7fa754ddffe79be9e93e3d3c206c8c99955e14c621ef", zero);
    putSecondary("d84f240f36b411b5d7ca4b292bb798742024d3b6adf1e3a2f300ae40809aca06", zero);
    putSecondary("ee1f958e9a20be1179f82a319d4adac31c3fa6c188d9ef26a76579293d9351cc", zero);
    putSecondary("5f1dfd7090bac411aaa0c04f9b164a3f1b1bc1f6dafddfc70f6904bc8f4b5005", zero);
    putSecondary("5916af93cf21b00a1ec125a84475fa20db44715b8c6bef1ce5f6179d0a10ec5a", zero);
    putSecondary("f86fcc4e778af65bb151cb46ec16561e7073c38f97a8f775ed79862f6f56c995", zero);
    putSecondary("9840d9d5f1d8030b5643a602ad8e6551d66cbb7cf0c988c96ac18ce8fdd6ccdb", zero);
    putSecondary("301d63cfbc28826950bfa04b85b89021aac92b2ee9d3f4d0b11334b95fcbbdd4", zero);
    putSecondary("5e0f955de079fd14945bcb32169bebbe9f8169b5503caafa1fb07d7c12eb5e6c", zero);
    putSecondary("69c72cd7b94bba00a1d3243f8b35cfbbd99c903498f3eb2e75373b83a4f5e7ef", zero);
    putSecondary("79c394ddb4afe98d74f6884ce9e6bf2cc3af3ee2c31ecf56ae87a86a56153b9b", zero);
    putSecondary("045f79727ba4c42af6450acc78d5a449d586fb01f3d0a74bee2b2ac650d43863", zero);
    putSecondary("06eaf312c79c74207e207359fc08479762b42ef305b406270e4e7bd8a49e663a", zero);
    putSecondary("d9da093fe44acc3fa9379c779768680759e19198193ca2625d893d9731d08251", zero);
    putSecondary("c493e64ee787098375c1464abe9b975ddbfb82097afc283a0081fd2d965c5f19", zero);
    // The one secondary entry given code11431 rather than zero. A caller that treats any non-zero
    // code specially will see it only for this key among the secondary entries put here.
    putSecondary("f0d19dab57daae0569118542e72ffdbc9982ac518ed52ba60cee01295534daa3", code11431);
    putSecondary("f4f4cd5fba0062204fcca1901848e80c287a95cba8a4a0c71a661a80cae13c4d", zero);
    putSecondary("fb4780fb627f4d767e10d6099cfc391a180152de2fcc2304ee5241dc9ac46c80", zero);
    putSecondary("0059cc9be0586152e91233f28c3c4dc31fed0d0cc9f7320ff77b46695f330b96", zero);
    putSecondary("ac88ab6f3d20d18924ae59553a328fd2202612541d928358c69d1dc868af2776", zero);
    putSecondary("4353f6d98857b041ab0e2bc7b7ebecf4e3f93502a72b9f4bad90172505348dc4", zero);
    putSecondary("058163aa760351777484ae1b0e6dea04690b4de6603bac0e8cb0e66028cc32c0", zero);
    putSecondary("e0185f16c3b09c78140d6cd2cf07ac28b735ff70cf7f13077ff6d5b166b4e752", zero);
    putSecondary("9d31a209fe241a28ea7216e47a4a7adfa57e64ef189baa150a02564e51415132", zero);
    putSecondary("bea65f5415698a1a69ab52e52bec7765e5a7cb01d680f02719ce592c87e327d6", zero);
    putSecondary("c6ce8b8c6390b5fb18c07538b6b07b19d78ce3c03e70a75987312d723bef4546", zero);
    putSecondary("1909559f53e24c6d40ba443faaac1952b49e5d82662a5095c122839d0a866517", zero);
    putSecondary("7d749ee436fd8ab84be6c198c8665777632783789a64d0c2405bb7cb6ea4b859", zero);
    putSecondary("c6d3eb22f710bda9e63ce3fee382ebfddd0600a60c0c1082509aca6a07d0c8ae", zero);
    putSecondary("511e06d24b59288cdcc0f73722a8d3f0c94aa8d4571b7e56d6f9c7ec44273424", zero);
    putSecondary("b647a858ca9093c76b0f38c2dee5088a95af9894121f6ab830a61fd05512edbf", zero);
    putSecondary("a2be10917e3341e4bee691e307aba81ca517bd75cb7ca6fd31c4bfb76d774050", zero);
    putSecondary("c5efa15657011d06b8557887830102ba2af1c9326f73721d13ee0dffa3767876", zero);
    putSecondary("f778e57eac9612821c0e8db94fcf33a866251117d8b6e93383dbff7eea93b571", zero);
    putSecondary("1c5197c3f306257eb1e7afcc724bb3a3b3a4200c4b68a5afb44f9d178dbdb639", zero);
    putSecondary("148cb21f56d13af1cac47372a70421b9c58467858092365868361bb0c424cd98", zero);
    putSecondary("80540e61c039de0408f56276dadcb48f1dc92befd1aab02ce74b9524ae1e6993", zero);
    putSecondary("487ccb2b242bb22e3e0eae526fb909775a4aa24948d335bf4cf6c06020a8490b", zero);
    putSecondary("fefb2d56d11d1360311278a3e6c8a9b755b187dfb0ea6d2200eaa740b8bd929b", zero);
    putSecondary("478aebfa4520efead8138e13ac4e3fb7ceeb30a62335b8e7ff7d7e257d45b067", zero);
    putSecondary("08203179bf2d4346f763ee1472211c429933208241ad0f54b1049f0a8e7e3245", zero);
    putSecondary("150a75f360b7ee6e1fcdfffd1e073d77a8c6718ba1a3a9844dc2f3318f39fb48", zero);
    putSecondary("499bff2fa753e052f83c8a5da6813e4f7d8786ade12f53198567af229e2b6497", zero);
    putSecondary("3c8817e065a31a1b080eb8c62130b815497209d05ad2e12df93a41d2dbbf4500", zero);
    putSecondary("c2fdfbdb10ea9f9d33383d4900a9b9290878e8cd4c4265b70f7cd101b21c256f", zero);
    putSecondary("f4c933839de2a4d18a65db4e26fd6a3b2f265541683f41eb01d6180a3781dcd8", zero);
    putSecondary("57b814984397d15546a152d3fd9431a2a1aeda93871e0f8d8cb6e5e4998ec868", zero);
    putSecondary("1578e6101659ed6aedb45de69f2bc747ff6a33e114ac02d5d14a80acc4742f4e", zero);
    putSecondary("b2dee32d6a5dc1d2992fa695a42f9d96cce5b1e9afdc154121fd8ab2282dcb2b", zero);
    putSecondary("df8ea499e806b2b8cf4efc5d036269be3ac278e2a2e162cb9013242b0e648c3d", zero);
    putSecondary("398f4258c215ffb30ae7ab78539d2e04a3f9de5e3e42ba9f9e355e4a29fe4ee3", zero);
    putSecondary("7bfa05b14cf60911fa2b0f965a57328a64930581cb67ce426ad6d3bf772b9aa9", zero);
    putSecondary("fd6a490524cfad233e1e4dfea48aef97caa8778dbce64c2b9c4513c9eae1d9e3", zero);
    putSecondary("19f661ef2b128a968132f51d0d5c98ed69dd036a59e48c12aba8980d5c8edf29", zero);

    // Second tertiary batch, placed after the Secondary section. Some of these keys also appear in
    // primaryHashes, such as those starting 1c44e2, edb362, 8630c5, 9096b3 and 3ed60b. The maps
    // are separate objects, so a key keeps its own value in each map, and a put here never changes
    // the primary entry.
    putTertiary("1c44e2178b256b70e2f2970239d24ad895c058ba243198416714266c285142fc", zero);
    putTertiary("edb36269bdf225d04fe12fd602be7b90c8d1f89a31ea7a2894a840009387ade0", zero);
    putTertiary("8630c5f408989d9d933a5f264d985fb1217c54a675f9cf4b3777dc05d6a27194", zero);
    putTertiary("a65f9f5a8b787cbfe8e4576a6a28d0c94977a968a356724e7cb2613baf65b504", zero);
    putTertiary("facc4f131718997824baff66449bb0376e89cc431e7dc2613998925a5192a467", zero);
    putTertiary("6f8c343140d4998afd324d593ac33e7243239351fb6ef7906ede44756c986a91", zero);
    putTertiary("37421c7d5936b746dc6375ed02e24ae8c0fae7f8a78e7b1101f5782f693f2daf", zero);
    putTertiary("ae4586b27aa23ce51b54bd4cbb3c171ae1ba39eaf70935f714745d6160feebbe", zero);
    putTertiary("a60197a9454975f8c20035f73b68b05d839a008d83fdab11556157fe0f01ce4a", zero);
    putTertiary("c7b7902131865edfb9be780a0375e56651fa8c9c5469bb3896b7800638d9c463", zero);
    putTertiary("ea93db6a268042c382eeab7396f34bc6c628ab8f38afa405fe906b10914dbf9f", zero);
    putTertiary("83e3dcb4f6c6c0474a47e6127ba31f11dda8f811199032e2f82c3aee89f4fb61", zero);
    putTertiary("5ad1d79e06bd9a66d89769f96a645c7d1e46a9b38c8a8f4b30d688538209ec65", zero);
    putTertiary("b43484d1dbd92fc62ad34cb91735f29926322aee137ee4cea85dfaafee171b4d", zero);
    putTertiary("fea3bf54720e84c3b98dc25e33d76a539b728e2cf0d1b26775d8698dd3fcce29", zero);
    putTertiary("d828fc2160c30f4c3d38ed116ae6ca1af8decbb9199c410c4bdddf50d5d804a5", zero);
    putTertiary("9096b3b06f3dbaf61e482a6d993fff21fced8d103611e1c39b52e04bbb50d6be", zero);
    putTertiary("3ed60bae78a68badd0437a6b3d9c3d28b83aebd5b8fbb393c01deca9718bae5b", zero);
    putTertiary("fd58602380f65af5d5e46ecdf1f18eaa3926144e2761368caf48805d7b119cb6", zero);
    putTertiary("14251a3969c892c02e1ed40458614967b52d04151952bfcdc44a316951a47364", zero);
    putTertiary("7743696553b8d70949d1db1e1baa952c709252b5aa2b4ca680079f2069e434d3", zero);
    putTertiary("8fa62916b5f7bf67cdae0102771cb82e48ca6fc0e15bdd1e81b537bf6f3198f7", zero);
    putTertiary("db51bb7ed7cbb1916bb76ffe3c50ab8cd6342200ec768095fd31a9a37597ad6a", zero);
    putTertiary("0f84fc9b182ec200f31407dbcd4cc5571b44306586059f266168d519682ead03", zero);
    putTertiary("736824f45ebdb632a9fdeea1db7cf8ecbb2a2f429fb6ea58edf0f6fa94a76b2d", zero);
    putTertiary("eec2a1a91e7fcead118f86b6fd19efbbfec9a1e89a9c8e1a328a7efff06d6459", zero);
    putTertiary("45520a70a41655a694c1da446fe143814f200dba65c897a15e64ee9cc96a8407", zero);
    putTertiary("56f564d1a9ee538838540e67a8d967b4a180471610afd35348eedb404aeccbee", zero);
    putTertiary("f4e015762efe25a9dd164b43c7b19d7cb5d59367aaf03d074b7f9335c78aa172", zero);
    putTertiary("229be284c7a07968e80e7d4d6b24353a43f68c9b5be6dfe145ac2786039b77a3", zero);
    putTertiary("38dac7c092739fa191e3a72284dbf7363b2c494f6df162b65828aacbce513837", zero);
    putTertiary("e4d245a268c6414fd2f53972c07d8fa193c40b411068ee857ea35b29398cca58", zero);
    putTertiary("eeb5f2eae20acec45314bfd3a9a3155debe2532f1e1c675ab395cfc10e08e92f", zero);
    putTertiary("9cf69b80ad044b00fd24f448c0fc52c822e8ff057211f3103f9bf88d32613ed0", zero);
    putTertiary("a48bdc03a87659d3feb6ac426894c8fb34bb5a924096bb40a1d8221178f97198", zero);
    putTertiary("8ed8dd19fbe86009f43865836ced7c9cb3c7ce65784fab5e470cdebe51c8596b", zero);
    putTertiary("05723027e44acc1ca8c1f89cd21591ed775c1fa0b63b016fd278929fb9d3d09e", zero);
    putTertiary("ba42f6c553c8264269d35fe0695d56dc40cee00880d052b3c3410f17b0e6f72f", zero);
    putTertiary("42f61c2e4b4e3348f0d499bd46fd1a77bec75998681b74bc52b2cd5dbf0743d3", zero);
    putTertiary("fff33b93e1db8a19d05a97915c0e4be0dac30bbdd55c611a3e22e3cb92be32a2", zero);
    putTertiary("46e601b20eb7118f407e67f6e45fd0e078718184534331a23acdd76d36bafb18", zero);
    putTertiary("c2afb25bb1c885efe36e611d3d3198a8e773bf645b74e92b2654d61b16c66cd0", zero);
    putTertiary("5b18c635d3499f0801b7e3254a7c82ce6348a83a263f8629768b58bef7980736", zero);
    putTertiary("860565e9b62c73cd31779ada0fdc96c5606c6513c408a8a319e29f38b1fa08ff", zero);
    putTertiary("15744fb5f9e3e485d828787fa1b1708ba491099364c0caf132d2e94b4ca92e8b", zero);
    putTertiary("65562f70aad1e8bde258a9b7cbbf96871132366d870bf1889adc8aa0d1bb6c8b", zero);
    putTertiary("ffe4985f7dd4d8abb156fba629d66f242dd689acf4bd04acb20341e51e1341ac", zero);
    putTertiary("0f61c649276592e11e803622d27c876dfaa4ef04b951a31ccd66fdbdd8af850b", zero);
    putTertiary("eadfa0cf749b1ecf9722e5897bfb8e9e62907e322d2264c0a3b3dd0cf8564232", zero);
    putTertiary("98a10acd61a720c8d0a692d213a120421a298d587e50f8c32dd0b4f74406e68a", zero);
    putTertiary("14c2a1bc8d375947ce1cbae772d299bdfb7e27ea03c8b8edcbc3cc5441a26c93", zero);

    // These two entries bypass putPair and go straight into pairHashes, so they are absent from
    // pairEntries. Both use the same key format, left digest ':' right digest. They share the left
    // half starting 1114de, so only the full joined string tells them apart.
    pairHashes.put(
        "1114de21a219167e98a676e5eea730cdd9783c63c72190acf22df0425ac61955:c5b3965ffe3cbba574efaa5e3b9a30088a6589bf3754e8a7ae67737bcb4e5bbe",
        zero);
    // Like the entry above, this one is reachable only through pairHashes. A caller that checks
    // pairEntries alone will not find either of these two keys.
    pairHashes.put(
        "1114de21a219167e98a676e5eea730cdd9783c63c72190acf22df0425ac61955:c51f9c62a9c0a64543c29bf92d46727fd20f2cd795c7b106f1c92b86116f88ce",
        zero);
  }

  /**
   * Delegates to HashMap.put and drops the previous value it returns, so a repeated key overwrites
   * without any signal. No check is made on length, hex characters or letter case. HashMap accepts
   * a null key and a null code. A null code makes get return null for a present key, so
   * containsKey is needed to tell that case apart from a missing one.
   */
  public static void putPrimary(String s, Long code) {
    primaryHashes.put(s, code);
  }

  /**
   * Same contract as putPrimary, but the target is secondaryHashes. It is public and
   * unsynchronized, so calls made after class initialization change the shared table for every
   * user of the class.
   */
  public static void putSecondary(String s, Long code) {
    secondaryHashes.put(s, code);
  }

  /**
   * Writes to tertiaryHashes. Both tertiary batches in the static block call this method, and a
   * later call with a key that is already present replaces that key's value.
   */
  public static void putTertiary(String s, Long code) {
    tertiaryHashes.put(s, code);
  }

  /**
   * Stores into pairEntries. The method does not join, split or validate its argument, so a string
   * without a ':' is stored as it is and can be found only by that exact string.
   */
  public static void putPair(String s, Long code) {
    pairEntries.put(s, code);
  }
}
